package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.List;

/**
 * Day statement of one department over a time range (firm/firmDailyStatement): totals and one
 * block per pay type.
 */
public class OrderDayStatementEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double orderTotalPrice;
        private double orderRealPrice;
        private double orderRefundPrice;
        private int orderTotalRecord;
        private int orderRefundRecord;
        private List<FirmDailysBean> firmDailys;

        public double getOrderTotalPrice() {
            return orderTotalPrice;
        }

        public double getOrderRealPrice() {
            return orderRealPrice;
        }

        public double getOrderRefundPrice() {
            return orderRefundPrice;
        }

        public int getOrderTotalRecord() {
            return orderTotalRecord;
        }

        public int getOrderRefundRecord() {
            return orderRefundRecord;
        }

        public List<FirmDailysBean> getFirmDailys() {
            return firmDailys;
        }

        public static class FirmDailysBean {

            private String payType;
            private double totalPrice;
            private double realPrice;
            private double refundPrice;
            private int totalRecord;
            private int refundRecord;

            public String getPayType() {
                return payType;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public double getRefundPrice() {
                return refundPrice;
            }

            public int getTotalRecord() {
                return totalRecord;
            }

            public int getRefundRecord() {
                return refundRecord;
            }
        }
    }
}
