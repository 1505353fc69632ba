package com.fennetor.entity.eventbus;

/** EventBus event: a venue booking list with this status changed. */
public class EventVenueConventionOrder {
    private String status;

    public EventVenueConventionOrder(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
