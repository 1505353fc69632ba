/*
 * Holds a cancellation's order number, reason, user id and notes, filled through setters. It has
 * no getters, so this code never reads the values back.
 */
package com.fennetor.entity;

public class HotelCancleEntity {

    private String outTradeNo;
    private String reason;
    private String userId;
    private String notes;

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
