package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.Date;
import java.util.List;

/**
 * Paged list of goods orders (send/hotel/order/list).
 */
public class OrderListEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int pageNumber;
        private int pageSize;
        private int total;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private double price;
            private DeliveryInfoBean deliveryInfo;
            private String roomNo;
            private Date registerTime;
            private String orderStatus;
            private String payType;
            private String orderPayefundType;

            public String getId() {
                return id;
            }

            public double getPrice() {
                return price;
            }

            public DeliveryInfoBean getDeliveryInfo() {
                return deliveryInfo;
            }

            public String getRoomNo() {
                return roomNo;
            }

            public Date getRegisterTime() {
                return registerTime;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getPayType() {
                return payType;
            }

            public String getOrderPayefundType() {
                return orderPayefundType;
            }

            public static class DeliveryInfoBean {

                private String name;
                private String phone;
                private String address;

                public String getName() {
                    return name;
                }

                public String getPhone() {
                    return phone;
                }

                public String getAddress() {
                    return address;
                }
            }
        }
    }
}
