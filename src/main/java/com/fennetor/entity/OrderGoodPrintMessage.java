package com.fennetor.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An order id whose auto-print failed, with the time it was stored (epoch ms).
 */
@Entity
public class OrderGoodPrintMessage {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String orderId;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
