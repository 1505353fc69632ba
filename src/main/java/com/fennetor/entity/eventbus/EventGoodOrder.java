package com.fennetor.entity.eventbus;

/** EventBus event: a goods order list with this status changed. */
public class EventGoodOrder {
    private String orderStatus;

    public EventGoodOrder(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
