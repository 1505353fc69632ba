/*
 * Groups small holders for order data under an outer class that has no fields or methods of its
 * own: a title, a goods row, a money breakdown, buyer details, an order summary, a remark, a firm
 * with a selection flag and a named discount line. Each nested class is static, so it is created
 * without an OrderMessageEntity instance, e.g. new OrderMessageEntity.Discounts("name", "1.00").
 * Only OrderRemark and Discounts have constructors that fill fields. The rest start with null, 0
 * or false and are filled through setters that store values unchecked.
 */
package com.fennetor.entity;

import java.util.Date;

public class OrderMessageEntity {

    /**
     * Header values; number and orderChannelType are Strings, so any numeric or code meaning is
     * left to the caller.
     */
    public static class OrderGoodsTitle{

        private String merchantName;
        private String number;
        private String orderChannelType;

        public String getMerchantName() {
            return merchantName;
        }

        public String getNumber() {
            return number;
        }

        public String getOrderChannelType() {
            return orderChannelType;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrderChannelType(String orderChannelType) {
            this.orderChannelType = orderChannelType;
        }
    }

    /**
     * One goods row: amount is an int count and totalPrice a double that is stored as given, not
     * computed from amount.
     */
    public static class OrderGoodsMessage{

        private int amount;
        private String avatarThumbnail;
        private String name;
        private double totalPrice;

        public int getAmount() {
            return amount;
        }

        public String getAvatarThumbnail() {
            return avatarThumbnail;
        }

        public String getName() {
            return name;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAvatarThumbnail(String avatarThumbnail) {
            this.avatarThumbnail = avatarThumbnail;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * Every money value here is a String, so totals must be parsed before they can be added. The
     * class does no formatting, so "5" and "5.00" stay exactly as given.
     */
    public static class OrderGoodsMoney{

        private String couponPrice;
        private String discountPrice;
        private String gdsPrice;
        /**
         * Also present in OrderGoodsTitle; the two copies are independent and nothing keeps them
         * equal.
         */
        private String orderChannelType;
        private String price;

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getGdsPrice() {
            return gdsPrice;
        }

        public String getOrderChannelType() {
            return orderChannelType;
        }

        public String getPrice() {
            return price;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setGdsPrice(String gdsPrice) {
            this.gdsPrice = gdsPrice;
        }

        public void setOrderChannelType(String orderChannelType) {
            this.orderChannelType = orderChannelType;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }


    /**
     * Buyer and delivery details, all Strings, with no check on the format of phone or roomNo.
     */
    public static class BuyOrder {
        private String orderStatus;
        private String name;
        private String address;
        private String roomNo;
        private String phone;
        private String sourceWay;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPhone() {
            return phone;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public String getSourceWay() {
            return sourceWay;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public void setSourceWay(String sourceWay) {
            this.sourceWay = sourceWay;
        }
    }

    /**
     * Summary of one order. price is a double and goodSize an int, both stored as set and not
     * derived from the nested order.
     */
    public static class OrderMessage {

        private String name;
        private String orderStatus;
        private String payType;
        /**
         * Date is mutable and the getter returns this same instance, so a caller that changes the
         * returned Date changes the stored time.
         */
        private Date registerTime;
        /**
         * A separate Date from registerTime, returned by reference in the same way; no ordering
         * between the two is checked.
         */
        private Date payCompleteTime;
        private String sortingStatus;
        private int goodSize;
        private double price;
        /**
         * Holds a reference to an OrderDetailEntity.DataBean; setOrder and getOrder pass the same
         * object along without copying it.
         */
        private OrderDetailEntity.DataBean order;
        /**
         * Kept apart from the order field; nothing here checks the two against each other.
         */
        private String orderId;

        public int getGoodSize() {
            return goodSize;
        }

        public String getName() {
            return name;
        }

        public OrderDetailEntity.DataBean getOrder() {
            return order;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public Date getPayCompleteTime() {
            return payCompleteTime;
        }

        public String getPayType() {
            return payType;
        }

        public double getPrice() {
            return price;
        }

        public Date getRegisterTime() {
            return registerTime;
        }

        public String getSortingStatus() {
            return sortingStatus;
        }

        public void setGoodSize(int goodSize) {
            this.goodSize = goodSize;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(OrderDetailEntity.DataBean order) {
            this.order = order;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPayCompleteTime(Date payCompleteTime) {
            this.payCompleteTime = payCompleteTime;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRegisterTime(Date registerTime) {
            this.registerTime = registerTime;
        }

        public void setSortingStatus(String sortingStatus) {
            this.sortingStatus = sortingStatus;
        }

    }

    /**
     * Wraps one message string: the no-argument constructor leaves it null, and the one-argument
     * constructor sets it at creation.
     */
    public static class OrderRemark {
        private String message;

        public OrderRemark(){

        }

        public OrderRemark(String message){
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Firm entry made of four Strings plus a selection flag.
     */
    public static class OrderFirm{
        private String firmId;
        private String firmName;
        private String orderStatus;
        private String settleType;

        /**
         * Starts false and changes only through setSelect; it is not read from any of the String
         * details.
         */
        private boolean select = false;

        public String getFirmId() {
            return firmId;
        }

        public String getFirmName() {
            return firmName;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getSettleType() {
            return settleType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setFirmId(String firmId) {
            this.firmId = firmId;
        }

        public void setFirmName(String firmName) {
            this.firmName = firmName;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setSettleType(String settleType) {
            this.settleType = settleType;
        }
    }


    /**
     * One named amount line. showLine stays false unless the three-argument constructor or
     * setShowLine sets it; the two-argument form always leaves it false.
     */
    public static class Discounts{

        private String name;
        /**
         * A String, so "-2.00" and "2" are stored exactly as passed, with no numeric check.
         */
        private String money;
        private boolean showLine = false;

        public Discounts(){

        }

        public Discounts(String name,String money){
            this.name = name;
            this.money = money;
        }

        public Discounts(String name,String money,boolean showLine){
            this.name = name;
            this.money = money;
            this.showLine = showLine;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public boolean isShowLine() {
            return showLine;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowLine(boolean showLine) {
            this.showLine = showLine;
        }
    }
}
