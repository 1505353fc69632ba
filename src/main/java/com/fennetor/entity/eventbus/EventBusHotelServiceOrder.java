package com.fennetor.entity.eventbus;

/** EventBus event: a hotel service order list with this status changed. */
public class EventBusHotelServiceOrder {
    private String status;

    public EventBusHotelServiceOrder(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
