/*
 * Wraps hotel room orders as a plain list in data. Each DataBean holds the order id, payment type,
 * activity and room type names, room count, stay dates, night count, price, the main guest's name
 * and phone, the time of each order step and a numeric status.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.List;

public class HotelRoomOrderListEntity extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String payType;
        private String activityName;
        private String roomTypeName;
        /**
         * Numeric fields default to 0 when the reply omits them, so a 0 cannot tell an absent
         * value from a real zero.
         */
        private int roomNumber;
        private String checkInDate;
        private String departureDate;
        private int dayNumber;
        /**
         * Held as a double, so sums of prices can pick up binary rounding; format it before
         * display.
         */
        private double price;
        private String mainCustomName;
        private String mainCustomPhone;
        /**
         * Step times stay null for any step whose time the reply does not include.
         */
        private String payCompleteTime;
        private String confirmTime;
        private String cancelTime;
        private String completeTime;
        private int orderStatus;

        public String getId() {
            return id;
        }

        public String getPayType() {
            return payType;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getRoomTypeName() {
            return roomTypeName;
        }

        public int getRoomNumber() {
            return roomNumber;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getDepartureDate() {
            return departureDate;
        }

        public int getDayNumber() {
            return dayNumber;
        }

        public double getPrice() {
            return price;
        }

        public String getMainCustomName() {
            return mainCustomName;
        }

        public String getMainCustomPhone() {
            return mainCustomPhone;
        }

        public String getPayCompleteTime() {
            return payCompleteTime;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
