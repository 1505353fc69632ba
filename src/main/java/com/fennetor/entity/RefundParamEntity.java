/*
 * Collects a trade number, an all-refund flag, a flag string, a reason, a user id and a list of
 * RefundGoodOrdersBean entries, each holding a goods order id, a goods id and a quantity. Values
 * are stored as given. The boolean is not reconciled with the list, so isAllRefund true with a
 * non-empty list, or false with a null list, are both kept.
 */
package com.fennetor.entity;

import java.util.List;

public class RefundParamEntity {

    private String outTradeNo;
    /**
     * Its accessors are isIsAllRefund and setIsAllRefund, so a tool reading accessors sees a
     * property named isAllRefund, matching the field.
     */
    private boolean isAllRefund;
    private String refundFlag;
    private String reason;
    private String userId;
    /**
     * Null until set; the getter returns the same list.
     */
    private List<RefundGoodOrdersBean> refundGoodOrders;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getReason() {
        return reason;
    }

    public String getRefundFlag() {
        return refundFlag;
    }

    public List<RefundGoodOrdersBean> getRefundGoodOrders() {
        return refundGoodOrders;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isIsAllRefund() {
        return isAllRefund;
    }

    public void setIsAllRefund(boolean isAllRefund) {
        this.isAllRefund = isAllRefund;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public void setRefundGoodOrders(List<RefundGoodOrdersBean> refundGoodOrders) {
        this.refundGoodOrders = refundGoodOrders;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class RefundGoodOrdersBean {
        /**
         * An int quantity with no check against zero, negative values or the ordered amount.
         */
        private int amount;
        private String goodOrderId;
        private String goodsId;

        public int getAmount() {
            return amount;
        }

        public String getGoodOrderId() {
            return goodOrderId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setGoodOrderId(String goodOrderId) {
            this.goodOrderId = goodOrderId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }
}
