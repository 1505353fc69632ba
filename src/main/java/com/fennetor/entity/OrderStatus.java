/*
 * Carries five Strings together: order id, user id, order status, settle type and settle remark.
 * There is only the default constructor, so all five start null, and each setter stores its value
 * unchecked.
 */
package com.fennetor.entity;

public class OrderStatus {
    private String orderId;
    private String userId;
    /**
     * orderStatus and settleType are free text; no set of allowed values is enforced here.
     */
    private String orderStatus;
    private String settleType;
    private String settleRemark;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getSettleRemark() {
        return settleRemark;
    }

    public String getSettleType() {
        return settleType;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSettleRemark(String settleRemark) {
        this.settleRemark = settleRemark;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
