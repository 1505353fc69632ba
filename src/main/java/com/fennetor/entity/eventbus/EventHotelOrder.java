package com.fennetor.entity.eventbus;

/** EventBus event: a hotel room order list with this status changed. */
public class EventHotelOrder {
    private String status;

    public EventHotelOrder(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
