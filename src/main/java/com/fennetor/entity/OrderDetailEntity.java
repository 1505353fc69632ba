/*
 * Holds an order-detail response as a tree of plain mutable beans whose methods only read or write
 * one field each. OrderDetailEntity adds a single data field to what BaseResponse carries.
 * DataBean is the root: it joins company text fields, one BuyOrderBean, delivery, user and sender
 * records, a list of ChildBuyOrderListBean entries and a list of GoodsOrderListBean lines.
 * GoodsOrderListBean is shared by the root and by each child order, and each line can hold a
 * CartGoodsDetailVoBean. BuyOrderBean points at a CompaneyDetailVo. Every nested class is static
 * and declares no constructor, so any node can be created and filled on its own and in any order.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.Date;
import java.util.List;

/**
 * Response wrapper that adds one payload field to the inherited BaseResponse state. The payload
 * stays null until setData is called, so any reader that walks into getData() must check it first
 * or risk a NullPointerException.
 */
public class OrderDetailEntity extends BaseResponse {

    /**
     * Root of the detail tree and the only state this class adds; everything below is reached
     * through it.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through the returned object
     * show up in this response too.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload in one assignment; passing null clears it, and the old DataBean
     * is no longer reachable from here.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Root payload node. Reference fields start as null and lists are never created here, so a
     * DataBean built by hand has null lists until setChildBuyOrderList and setGoodsOrderList run,
     * and code that iterates them must treat null as empty.
     */
    public static class DataBean {

        /**
         * companyAddress, companyName, companyPhone and companyLogoUrl are plain strings held on
         * the root. They are separate from the CompaneyDetailVo under buyOrder, which has its own
         * address and name, and nothing here keeps the two copies in step.
         */
        private String companyAddress;
        private BuyOrderBean buyOrder;
        /**
         * Its orderId is a separate string, and nothing here checks it against buyOrder.id.
         */
        private DeliveryInfoDetailVO deliveryInfo;
        /**
         * Free text with no set of allowed values enforced in this class; comparisons against it
         * should handle null, e.g. "X".equals(sortingStatus) rather than
         * sortingStatus.equals("X").
         */
        private String sortingStatus;
        private UserDetailVoBean userDetailVo;
        private SenderDetailVoBean senderDetailVo;
        /**
         * Declared as Object, so the setter accepts a value of any type and readers must check the
         * runtime type with instanceof before casting; a wrong cast fails with ClassCastException
         * only at the point of use.
         */
        private Object userAddressInfo;
        private String companyLogoUrl;
        private String companyName;
        private String companyPhone;
        /**
         * Child entries use ChildBuyOrderListBean, whose money fields are strings, whereas
         * BuyOrderBean keeps the same names as doubles, so totals that mix parent and children
         * need the child values parsed first.
         */
        private List<ChildBuyOrderListBean> childBuyOrderList;
        /**
         * Top-level goods lines; each child order also has its own goodsOrderList of the same
         * element type, and nothing here links or merges the two lists.
         */
        private List<GoodsOrderListBean> goodsOrderList;

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public BuyOrderBean getBuyOrder() {
            return buyOrder;
        }

        public void setBuyOrder(BuyOrderBean buyOrder) {
            this.buyOrder = buyOrder;
        }

        public DeliveryInfoDetailVO getDeliveryInfo() {
            return deliveryInfo;
        }

        public void setDeliveryInfo(DeliveryInfoDetailVO deliveryInfo) {
            this.deliveryInfo = deliveryInfo;
        }

        public String getSortingStatus() {
            return sortingStatus;
        }

        public void setSortingStatus(String sortingStatus) {
            this.sortingStatus = sortingStatus;
        }

        public UserDetailVoBean getUserDetailVo() {
            return userDetailVo;
        }

        public void setUserDetailVo(UserDetailVoBean userDetailVo) {
            this.userDetailVo = userDetailVo;
        }

        public SenderDetailVoBean getSenderDetailVo() {
            return senderDetailVo;
        }

        public void setSenderDetailVo(SenderDetailVoBean senderDetailVo) {
            this.senderDetailVo = senderDetailVo;
        }

        public Object getUserAddressInfo() {
            return userAddressInfo;
        }

        public void setUserAddressInfo(Object userAddressInfo) {
            this.userAddressInfo = userAddressInfo;
        }

        public String getCompanyLogoUrl() {
            return companyLogoUrl;
        }

        public void setCompanyLogoUrl(String companyLogoUrl) {
            this.companyLogoUrl = companyLogoUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyPhone() {
            return companyPhone;
        }

        public void setCompanyPhone(String companyPhone) {
            this.companyPhone = companyPhone;
        }

        /**
         * Returns the stored list reference, or null if it was never set; adding or removing
         * through the returned list changes this bean directly.
         */
        public List<ChildBuyOrderListBean> getChildBuyOrderList() {
            return childBuyOrderList;
        }

        /**
         * Stores the caller's list without copying it, so later changes the caller makes to that
         * list are seen through this bean as well.
         */
        public void setChildBuyOrderList(List<ChildBuyOrderListBean> childBuyOrderList) {
            this.childBuyOrderList = childBuyOrderList;
        }

        /**
         * Same sharing rule as the child list: the returned list is the stored instance, and it is
         * null until set.
         */
        public List<GoodsOrderListBean> getGoodsOrderList() {
            return goodsOrderList;
        }

        public void setGoodsOrderList(List<GoodsOrderListBean> goodsOrderList) {
            this.goodsOrderList = goodsOrderList;
        }

        /**
         * Main order record. Its numbers are primitives (double, int, long, boolean), so an unset
         * value reads as 0, 0.0 or false and cannot be told from a real zero. Fields typed Object
         * accept anything, and the time fields use three types: long modifyTime, Date
         * payCompleteTime and registerTime, and Object receiveTime and completeTime.
         */
        public static class BuyOrderBean {

            private String remark;
            private String orderStatus;
            /**
             * Object here but String in ChildBuyOrderListBean, so code that copies sender from one
             * to the other must check the type and convert it.
             */
            private Object sender;
            private String sourceWay;
            private String payType;
            /**
             * gdsPrice is a double here and a String in ChildBuyOrderListBean; reading both the
             * same way needs parsing on the child side.
             */
            private double gdsPrice;
            private String roomNo;
            /**
             * Unlike the double price fields next to it, couponPrice is an Object, so it can be
             * null or of any type; readers must test it before doing arithmetic, and the child
             * order keeps the same name as a String.
             */
            private Object couponPrice;
            /**
             * refundProfit, shouldProfit and divideableProfit are three independent doubles; none
             * is derived from the others here, so setting one leaves the rest unchanged.
             */
            private double refundProfit;
            private double shouldProfit;
            private Object receiveTime;
            private String id;
            private String settleRemark;
            /**
             * Primitive int that defaults to 0 when never set; no check here stops it from being
             * zero or negative.
             */
            private int amount;
            private String orderType;
            /**
             * A long here but a Date in ChildBuyOrderListBean, so comparing parent and child
             * modify times needs one side converted, e.g. with Date.getTime() on the child.
             */
            private long modifyTime;
            private double divideableProfit;
            /**
             * payCompleteTime and registerTime are Date objects here, while ChildBuyOrderListBean
             * keeps both as long.
             */
            private Date payCompleteTime;
            private String deliveryType;

            private Date registerTime;
            private Object completeTime;
            /**
             * Money is held as double, so sums and differences such as price minus discountPrice
             * can carry binary rounding error (0.1 + 0.2 gives 0.30000000000000004); round or move
             * to BigDecimal before showing or comparing totals.
             */
            private double price;
            private double discountPrice;
            private Object promotion;
            private String firmId;
            private String settleType;
            private String customId;
            private Object couponsTemplate;
            /**
             * realProfit is an Object while shouldProfit and refundProfit are doubles, so it needs
             * a type check before any sum with them.
             */
            private Object realProfit;
            private Object salesPromotion;
            /**
             * Boolean with an is-prefixed getter, isCanUseCoupons; false is returned both when
             * coupons are disallowed and when the flag was never set.
             */
            private boolean canUseCoupons;
            /**
             * Refers to the sibling nested class CompaneyDetailVo, which is reachable by its
             * simple name because both classes sit inside DataBean; it stays null until set.
             */
            private CompaneyDetailVo companeyDetailVo;

            public CompaneyDetailVo getCompaneyDetailVo() {
                return companeyDetailVo;
            }

            public void setCompaneyDetailVo(CompaneyDetailVo companeyDetailVo) {
                this.companeyDetailVo = companeyDetailVo;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public Object getSender() {
                return sender;
            }

            public void setSender(Object sender) {
                this.sender = sender;
            }

            public String getSourceWay() {
                return sourceWay;
            }

            public void setSourceWay(String sourceWay) {
                this.sourceWay = sourceWay;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public double getGdsPrice() {
                return gdsPrice;
            }

            public void setGdsPrice(double gdsPrice) {
                this.gdsPrice = gdsPrice;
            }

            public String getRoomNo() {
                return roomNo;
            }

            public void setRoomNo(String roomNo) {
                this.roomNo = roomNo;
            }

            public Object getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(Object couponPrice) {
                this.couponPrice = couponPrice;
            }

            public double getRefundProfit() {
                return refundProfit;
            }

            public void setRefundProfit(double refundProfit) {
                this.refundProfit = refundProfit;
            }

            public double getShouldProfit() {
                return shouldProfit;
            }

            public void setShouldProfit(double shouldProfit) {
                this.shouldProfit = shouldProfit;
            }

            public Object getReceiveTime() {
                return receiveTime;
            }

            public void setReceiveTime(Object receiveTime) {
                this.receiveTime = receiveTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSettleRemark() {
                return settleRemark;
            }

            public void setSettleRemark(String settleRemark) {
                this.settleRemark = settleRemark;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            /**
             * Returns the raw long; 0 means either an unset field or a stored value of 0, and this
             * class cannot tell them apart.
             */
            public long getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }

            public double getDivideableProfit() {
                return divideableProfit;
            }

            public void setDivideableProfit(double divideableProfit) {
                this.divideableProfit = divideableProfit;
            }

            /**
             * Returns the stored Date instance itself, so calling setTime on the result changes
             * this bean; copy it first, e.g. new Date(d.getTime()), if a changed value is needed.
             */
            public Date getPayCompleteTime() {
                return payCompleteTime;
            }

            public void setPayCompleteTime(Date payCompleteTime) {
                this.payCompleteTime = payCompleteTime;
            }

            public String getDeliveryType() {
                return deliveryType;
            }

            public void setDeliveryType(String deliveryType) {
                this.deliveryType = deliveryType;
            }

            public Date getRegisterTime() {
                return registerTime;
            }

            /**
             * Stores the caller's Date by reference, so if the caller later mutates that Date,
             * this order's registerTime changes with it.
             */
            public void setRegisterTime(Date registerTime) {
                this.registerTime = registerTime;
            }

            public Object getCompleteTime() {
                return completeTime;
            }

            public void setCompleteTime(Object completeTime) {
                this.completeTime = completeTime;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            public Object getPromotion() {
                return promotion;
            }

            public void setPromotion(Object promotion) {
                this.promotion = promotion;
            }

            public String getFirmId() {
                return firmId;
            }

            public void setFirmId(String firmId) {
                this.firmId = firmId;
            }

            public String getSettleType() {
                return settleType;
            }

            public void setSettleType(String settleType) {
                this.settleType = settleType;
            }

            public String getCustomId() {
                return customId;
            }

            public void setCustomId(String customId) {
                this.customId = customId;
            }

            public Object getCouponsTemplate() {
                return couponsTemplate;
            }

            public void setCouponsTemplate(Object couponsTemplate) {
                this.couponsTemplate = couponsTemplate;
            }

            public Object getRealProfit() {
                return realProfit;
            }

            public void setRealProfit(Object realProfit) {
                this.realProfit = realProfit;
            }

            public Object getSalesPromotion() {
                return salesPromotion;
            }

            public void setSalesPromotion(Object salesPromotion) {
                this.salesPromotion = salesPromotion;
            }

            /**
             * Getter named with the is prefix, which is the JavaBeans form for a boolean property;
             * the matching property name is canUseCoupons.
             */
            public boolean isCanUseCoupons() {
                return canUseCoupons;
            }

            public void setCanUseCoupons(boolean canUseCoupons) {
                this.canUseCoupons = canUseCoupons;
            }
        }

        /**
         * Delivery record whose fields are all String, so every unset field reads as null rather
         * than a default. Besides the contact parts it carries its own id and an orderId, and
         * area, address and houseNumber are held apart with no joined address built here.
         */
        public static class DeliveryInfoDetailVO {


            private String name;
            private String gender;
            private String address;
            private String phone;
            private String remark;
            private String area;
            private String houseNumber;

            private String id;
            private String orderId;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the order id as stored; no lookup or check against the parent order happens
             * here.
             */
            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }


            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            /**
             * houseNumber is kept apart from address and area; any code that shows a full address
             * has to join them itself and handle any of the three being null.
             */
            public String getHouseNumber() {
                return houseNumber;
            }

            public void setHouseNumber(String houseNumber) {
                this.houseNumber = houseNumber;
            }
        }

        /**
         * User record with the same seventeen field names as SenderDetailVoBean but different
         * types: here name, gender, address, alipayName, firmId, firmNo, id, phone, userType and
         * wechatName are String and the rest are Object. Neither class extends the other, so
         * values must be copied field by field with conversion.
         */
        public static class UserDetailVoBean {
            private String name;
            private String gender;
            private String address;
            /**
             * The four avatar fields and firmIdName, roleName and userBirth are Object, so readers
             * must check the runtime type before treating them as text or numbers.
             */
            private Object alipayAvatarBig;
            private Object alipayAvatarThumbnail;
            private String alipayName;
            private Object avatarBig;
            private Object avatarThumbnail;
            private String firmId;
            private Object firmIdName;
            private String firmNo;
            private String id;
            private String phone;
            private Object roleName;
            /**
             * Object rather than a date type, so no date parsing or range check happens here;
             * callers get back exactly what was stored.
             */
            private Object userBirth;
            private String userType;
            private String wechatName;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public Object getAlipayAvatarBig() {
                return alipayAvatarBig;
            }

            public void setAlipayAvatarBig(Object alipayAvatarBig) {
                this.alipayAvatarBig = alipayAvatarBig;
            }

            public Object getAlipayAvatarThumbnail() {
                return alipayAvatarThumbnail;
            }

            public void setAlipayAvatarThumbnail(Object alipayAvatarThumbnail) {
                this.alipayAvatarThumbnail = alipayAvatarThumbnail;
            }

            public String getAlipayName() {
                return alipayName;
            }

            public void setAlipayName(String alipayName) {
                this.alipayName = alipayName;
            }

            public Object getAvatarBig() {
                return avatarBig;
            }

            public void setAvatarBig(Object avatarBig) {
                this.avatarBig = avatarBig;
            }

            public Object getAvatarThumbnail() {
                return avatarThumbnail;
            }

            public void setAvatarThumbnail(Object avatarThumbnail) {
                this.avatarThumbnail = avatarThumbnail;
            }

            public String getFirmId() {
                return firmId;
            }

            public void setFirmId(String firmId) {
                this.firmId = firmId;
            }

            public Object getFirmIdName() {
                return firmIdName;
            }

            public void setFirmIdName(Object firmIdName) {
                this.firmIdName = firmIdName;
            }

            public String getFirmNo() {
                return firmNo;
            }

            public void setFirmNo(String firmNo) {
                this.firmNo = firmNo;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public Object getRoleName() {
                return roleName;
            }

            public void setRoleName(Object roleName) {
                this.roleName = roleName;
            }

            public Object getUserBirth() {
                return userBirth;
            }

            public void setUserBirth(Object userBirth) {
                this.userBirth = userBirth;
            }

            public String getUserType() {
                return userType;
            }

            public void setUserType(String userType) {
                this.userType = userType;
            }

            public String getWechatName() {
                return wechatName;
            }

            public void setWechatName(String wechatName) {
                this.wechatName = wechatName;
            }
        }

        /**
         * Sender record in which only id and name are String and the other fifteen fields are
         * Object, so nearly every read needs a type check before use, unlike the matching fields
         * in UserDetailVoBean.
         */
        public static class SenderDetailVoBean {

            private Object address;
            private Object alipayAvatarBig;
            private Object alipayAvatarThumbnail;
            private Object alipayName;
            private Object avatarBig;
            private Object avatarThumbnail;
            private Object firmId;
            private Object firmIdName;
            private Object firmNo;
            private Object gender;
            private String id;
            private String name;
            private Object phone;
            private Object roleName;
            private Object userBirth;
            private Object userType;
            private Object wechatName;

            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public Object getAlipayAvatarBig() {
                return alipayAvatarBig;
            }

            public void setAlipayAvatarBig(Object alipayAvatarBig) {
                this.alipayAvatarBig = alipayAvatarBig;
            }

            public Object getAlipayAvatarThumbnail() {
                return alipayAvatarThumbnail;
            }

            public void setAlipayAvatarThumbnail(Object alipayAvatarThumbnail) {
                this.alipayAvatarThumbnail = alipayAvatarThumbnail;
            }

            public Object getAlipayName() {
                return alipayName;
            }

            public void setAlipayName(Object alipayName) {
                this.alipayName = alipayName;
            }

            public Object getAvatarBig() {
                return avatarBig;
            }

            public void setAvatarBig(Object avatarBig) {
                this.avatarBig = avatarBig;
            }

            public Object getAvatarThumbnail() {
                return avatarThumbnail;
            }

            public void setAvatarThumbnail(Object avatarThumbnail) {
                this.avatarThumbnail = avatarThumbnail;
            }

            public Object getFirmId() {
                return firmId;
            }

            public void setFirmId(Object firmId) {
                this.firmId = firmId;
            }

            public Object getFirmIdName() {
                return firmIdName;
            }

            public void setFirmIdName(Object firmIdName) {
                this.firmIdName = firmIdName;
            }

            public Object getFirmNo() {
                return firmNo;
            }

            public void setFirmNo(Object firmNo) {
                this.firmNo = firmNo;
            }

            public Object getGender() {
                return gender;
            }

            public void setGender(Object gender) {
                this.gender = gender;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * One of only two String-typed getters in this class, so it can be used as text
             * without a cast, though it is still null until set.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns an Object, whereas UserDetailVoBean.getPhone returns a String; code that
             * treats both records alike must convert this one, e.g. with String.valueOf, which
             * gives the text "null" for a null value.
             */
            public Object getPhone() {
                return phone;
            }

            public void setPhone(Object phone) {
                this.phone = phone;
            }

            public Object getRoleName() {
                return roleName;
            }

            public void setRoleName(Object roleName) {
                this.roleName = roleName;
            }

            public Object getUserBirth() {
                return userBirth;
            }

            public void setUserBirth(Object userBirth) {
                this.userBirth = userBirth;
            }

            public Object getUserType() {
                return userType;
            }

            public void setUserType(Object userType) {
                this.userType = userType;
            }

            public Object getWechatName() {
                return wechatName;
            }

            public void setWechatName(Object wechatName) {
                this.wechatName = wechatName;
            }
        }

        /**
         * Child order entry. Against BuyOrderBean the same names carry other types: gdsPrice,
         * price, discountPrice and couponPrice are String; modifyTime is Date while registerTime,
         * completeTime, receiveTime and payCompleteTime are long; sender is String. Copying
         * between the two classes therefore needs parsing or conversion per field.
         */
        public static class ChildBuyOrderListBean {


            private String orderChannelType;
            private String gdsPrice;
            private String couponPrice;
            /**
             * parentFlag and parentId are stored independently, and nothing here keeps them
             * consistent with each other.
             */
            private boolean parentFlag;
            private String id;
            private int amount;
            private String orderType;
            private Date modifyTime;
            /**
             * registerTime, completeTime and receiveTime are primitive longs defaulting to 0, so 0
             * cannot be told apart from a value that was never set.
             */
            private long registerTime;
            private long completeTime;
            /**
             * Price held as text, so arithmetic needs parsing, e.g. new BigDecimal(price); a null
             * value throws NullPointerException and non-numeric text throws NumberFormatException
             * at that point, not when set.
             */
            private String price;
            private String discountPrice;
            private String firmId;
            private String customId;
            /**
             * shouldProfit and divideableProfit are doubles here, as in BuyOrderBean, although the
             * price fields of this class are strings.
             */
            private double shouldProfit;
            private long receiveTime;

            private String sender;
            private String orderPayefundType;
            private String sourceWay;
            private String merchantName;

            private long payCompleteTime;
            private String orderStatus;
            /**
             * agencyBenefitTotalRatio, staffBenefitRatio and hotelProfitTotalRatio are Object,
             * unlike hotelProfitRatio, which is a double defaulting to 0.0.
             */
            private Object agencyBenefitTotalRatio;
            private String roomNo;
            private double divideableProfit;
            private double hotelProfitRatio;
            private String payType;
            private Object hotelProfitTotalRatio;
            /**
             * Object-typed flag, unlike the boolean parentFlag, so it can be null or any type and
             * needs a check before use as a truth value.
             */
            private Object mainOrderFlag;
            private Object merchantId;

            private Object parentId;
            private Object promotion;
            private Object realProfit;
            private Object staffBenefitRatio;
            private Object salesPromotion;

            private Object couponsTemplate;
            private boolean canUseCoupons;
            /**
             * Same element type as DataBean.goodsOrderList; these lines belong to this child and
             * are not merged with the root list.
             */
            private List<GoodsOrderListBean> goodsOrderList;
            /**
             * Wildcard element type: reads give Object, and nothing but null can be added through
             * the returned list, so entries must be cast by the reader and no nesting depth is
             * fixed here.
             */
            private List<?> childBuyOrderList;

            public String getOrderChannelType() {
                return orderChannelType;
            }

            public void setOrderChannelType(String orderChannelType) {
                this.orderChannelType = orderChannelType;
            }

            public String getGdsPrice() {
                return gdsPrice;
            }

            public void setGdsPrice(String gdsPrice) {
                this.gdsPrice = gdsPrice;
            }

            public String getCouponPrice() {
                return couponPrice;
            }

            public void setCouponPrice(String couponPrice) {
                this.couponPrice = couponPrice;
            }

            public boolean isParentFlag() {
                return parentFlag;
            }

            public void setParentFlag(boolean parentFlag) {
                this.parentFlag = parentFlag;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            /**
             * Returns the stored Date instance, so mutating the result changes this child order;
             * this is the only Date among its time fields.
             */
            public Date getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(Date modifyTime) {
                this.modifyTime = modifyTime;
            }

            /**
             * Returns the raw long, while BuyOrderBean.getRegisterTime returns a Date; wrap it as
             * new Date(value) to compare the two, keeping in mind that an unset value gives 0.
             */
            public long getRegisterTime() {
                return registerTime;
            }

            public void setRegisterTime(long registerTime) {
                this.registerTime = registerTime;
            }

            public long getCompleteTime() {
                return completeTime;
            }

            public void setCompleteTime(long completeTime) {
                this.completeTime = completeTime;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(String discountPrice) {
                this.discountPrice = discountPrice;
            }

            public String getFirmId() {
                return firmId;
            }

            public void setFirmId(String firmId) {
                this.firmId = firmId;
            }

            public String getCustomId() {
                return customId;
            }

            public void setCustomId(String customId) {
                this.customId = customId;
            }

            public double getShouldProfit() {
                return shouldProfit;
            }

            public void setShouldProfit(double shouldProfit) {
                this.shouldProfit = shouldProfit;
            }

            public long getReceiveTime() {
                return receiveTime;
            }

            public void setReceiveTime(long receiveTime) {
                this.receiveTime = receiveTime;
            }

            public String getSender() {
                return sender;
            }

            public void setSender(String sender) {
                this.sender = sender;
            }

            public String getOrderPayefundType() {
                return orderPayefundType;
            }

            public void setOrderPayefundType(String orderPayefundType) {
                this.orderPayefundType = orderPayefundType;
            }

            public String getSourceWay() {
                return sourceWay;
            }

            public void setSourceWay(String sourceWay) {
                this.sourceWay = sourceWay;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public void setMerchantName(String merchantName) {
                this.merchantName = merchantName;
            }


            public long getPayCompleteTime() {
                return payCompleteTime;
            }

            public void setPayCompleteTime(long payCompleteTime) {
                this.payCompleteTime = payCompleteTime;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public Object getAgencyBenefitTotalRatio() {
                return agencyBenefitTotalRatio;
            }

            public void setAgencyBenefitTotalRatio(Object agencyBenefitTotalRatio) {
                this.agencyBenefitTotalRatio = agencyBenefitTotalRatio;
            }

            public String getRoomNo() {
                return roomNo;
            }

            public void setRoomNo(String roomNo) {
                this.roomNo = roomNo;
            }

            public double getDivideableProfit() {
                return divideableProfit;
            }

            public void setDivideableProfit(double divideableProfit) {
                this.divideableProfit = divideableProfit;
            }

            public double getHotelProfitRatio() {
                return hotelProfitRatio;
            }

            public void setHotelProfitRatio(double hotelProfitRatio) {
                this.hotelProfitRatio = hotelProfitRatio;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public Object getHotelProfitTotalRatio() {
                return hotelProfitTotalRatio;
            }

            public void setHotelProfitTotalRatio(Object hotelProfitTotalRatio) {
                this.hotelProfitTotalRatio = hotelProfitTotalRatio;
            }

            public Object getMainOrderFlag() {
                return mainOrderFlag;
            }

            public void setMainOrderFlag(Object mainOrderFlag) {
                this.mainOrderFlag = mainOrderFlag;
            }

            public Object getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(Object merchantId) {
                this.merchantId = merchantId;
            }


            public Object getParentId() {
                return parentId;
            }

            public void setParentId(Object parentId) {
                this.parentId = parentId;
            }

            public Object getPromotion() {
                return promotion;
            }

            public void setPromotion(Object promotion) {
                this.promotion = promotion;
            }

            public Object getRealProfit() {
                return realProfit;
            }

            public void setRealProfit(Object realProfit) {
                this.realProfit = realProfit;
            }

            public Object getStaffBenefitRatio() {
                return staffBenefitRatio;
            }

            public void setStaffBenefitRatio(Object staffBenefitRatio) {
                this.staffBenefitRatio = staffBenefitRatio;
            }

            public Object getSalesPromotion() {
                return salesPromotion;
            }

            public void setSalesPromotion(Object salesPromotion) {
                this.salesPromotion = salesPromotion;
            }

            public Object getCouponsTemplate() {
                return couponsTemplate;
            }

            public void setCouponsTemplate(Object couponsTemplate) {
                this.couponsTemplate = couponsTemplate;
            }

            public boolean isCanUseCoupons() {
                return canUseCoupons;
            }

            public void setCanUseCoupons(boolean canUseCoupons) {
                this.canUseCoupons = canUseCoupons;
            }

            public List<GoodsOrderListBean> getGoodsOrderList() {
                return goodsOrderList;
            }

            public void setGoodsOrderList(List<GoodsOrderListBean> goodsOrderList) {
                this.goodsOrderList = goodsOrderList;
            }

            /**
             * Returns List<?>, so the caller gets untyped elements and has to cast each one; null
             * is returned if nothing was set.
             */
            public List<?> getChildBuyOrderList() {
                return childBuyOrderList;
            }

            public void setChildBuyOrderList(List<?> childBuyOrderList) {
                this.childBuyOrderList = childBuyOrderList;
            }
        }

        /**
         * One goods line, used both by DataBean and by each ChildBuyOrderListBean. itemPrice,
         * price and totalPrice are three separate doubles and none is computed from amount here,
         * so changing amount from 2 to 3 leaves totalPrice as it was until it is set separately.
         */
        public static class GoodsOrderListBean {


            /**
             * String here but Object in ChildBuyOrderListBean, so the two parentId values need
             * conversion before comparing.
             */
            private String parentId;

            private String reason;
            private String promotionType;
            /**
             * Both refundAmount and amount are ints defaulting to 0; no check keeps refundAmount
             * at or below amount.
             */
            private int refundAmount;
            private int amount;
            private double itemPrice;
            private double price;
            private double totalPrice;
            private String goodId;
            private String id;
            /**
             * Nested goods details; null until set, so reading through it, e.g.
             * getCartGoodsDetailVo().getName(), needs a null check first.
             */
            private CartGoodsDetailVoBean cartGoodsDetailVo;
            /**
             * This line's shelfId and the shelfId inside cartGoodsDetailVo are stored
             * independently; nothing here checks that they match.
             */
            private String shelfId;

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(String promotionType) {
                this.promotionType = promotionType;
            }

            public int getRefundAmount() {
                return refundAmount;
            }

            public void setRefundAmount(int refundAmount) {
                this.refundAmount = refundAmount;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public double getItemPrice() {
                return itemPrice;
            }

            public void setItemPrice(double itemPrice) {
                this.itemPrice = itemPrice;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getGoodId() {
                return goodId;
            }

            public void setGoodId(String goodId) {
                this.goodId = goodId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public CartGoodsDetailVoBean getCartGoodsDetailVo() {
                return cartGoodsDetailVo;
            }

            public void setCartGoodsDetailVo(CartGoodsDetailVoBean cartGoodsDetailVo) {
                this.cartGoodsDetailVo = cartGoodsDetailVo;
            }

            public String getShelfId() {
                return shelfId;
            }

            public void setShelfId(String shelfId) {
                this.shelfId = shelfId;
            }

            /**
             * Goods details nested inside GoodsOrderListBean, so code outside refers to it as
             * GoodsOrderListBean.CartGoodsDetailVoBean. Quantities are doubles and price is a
             * double, but originalPrice and amount are Object, while the line's own amount is an
             * int.
             */
            public static class CartGoodsDetailVoBean {

                private Object amount;
                private String avatarBig;
                private String avatarThumbnail;
                private String categoryName;
                private String codeNum;
                private String describes;
                /**
                 * fixedQuantity, inventoryWarningQuantity and remainNumber are doubles defaulting
                 * to 0.0; no comparison between them, such as a warning level against the
                 * remaining number, is done in this class.
                 */
                private double fixedQuantity;
                private String id;
                private double inventoryWarningQuantity;
                /**
                 * Boolean whose name already starts with "is", so the getter becomes isIsOnShelf
                 * while the setter is setIsOnShelf; both map to the bean property isOnShelf.
                 */
                private boolean isOnShelf;
                private Object isUseSale;
                private Object modifyTime;
                private String name;
                /**
                 * originalPrice is an Object while price is a double, so comparing them needs a
                 * type check and conversion on originalPrice first.
                 */
                private Object originalPrice;
                private double price;
                private Object promotionType;
                private double remainNumber;
                private Object saleGoodsOnly;
                private Object saleVolume;
                private Object shelfGoodsStatus;
                private String shelfId;
                private String spec;
                private String tastes;
                private String unit;

                public Object getAmount() {
                    return amount;
                }

                public void setAmount(Object amount) {
                    this.amount = amount;
                }

                public String getAvatarBig() {
                    return avatarBig;
                }

                public void setAvatarBig(String avatarBig) {
                    this.avatarBig = avatarBig;
                }

                public String getAvatarThumbnail() {
                    return avatarThumbnail;
                }

                public void setAvatarThumbnail(String avatarThumbnail) {
                    this.avatarThumbnail = avatarThumbnail;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public void setCategoryName(String categoryName) {
                    this.categoryName = categoryName;
                }

                public String getCodeNum() {
                    return codeNum;
                }

                public void setCodeNum(String codeNum) {
                    this.codeNum = codeNum;
                }

                public String getDescribes() {
                    return describes;
                }

                public void setDescribes(String describes) {
                    this.describes = describes;
                }

                public double getFixedQuantity() {
                    return fixedQuantity;
                }

                public void setFixedQuantity(double fixedQuantity) {
                    this.fixedQuantity = fixedQuantity;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public double getInventoryWarningQuantity() {
                    return inventoryWarningQuantity;
                }

                public void setInventoryWarningQuantity(double inventoryWarningQuantity) {
                    this.inventoryWarningQuantity = inventoryWarningQuantity;
                }

                /**
                 * Doubled prefix from the field name; it returns false both when the item is off
                 * the shelf and when the flag was never set.
                 */
                public boolean isIsOnShelf() {
                    return isOnShelf;
                }

                public void setIsOnShelf(boolean isOnShelf) {
                    this.isOnShelf = isOnShelf;
                }

                public Object getIsUseSale() {
                    return isUseSale;
                }

                public void setIsUseSale(Object isUseSale) {
                    this.isUseSale = isUseSale;
                }

                public Object getModifyTime() {
                    return modifyTime;
                }

                public void setModifyTime(Object modifyTime) {
                    this.modifyTime = modifyTime;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public Object getOriginalPrice() {
                    return originalPrice;
                }

                public void setOriginalPrice(Object originalPrice) {
                    this.originalPrice = originalPrice;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public Object getPromotionType() {
                    return promotionType;
                }

                public void setPromotionType(Object promotionType) {
                    this.promotionType = promotionType;
                }

                public double getRemainNumber() {
                    return remainNumber;
                }

                public void setRemainNumber(double remainNumber) {
                    this.remainNumber = remainNumber;
                }

                public Object getSaleGoodsOnly() {
                    return saleGoodsOnly;
                }

                public void setSaleGoodsOnly(Object saleGoodsOnly) {
                    this.saleGoodsOnly = saleGoodsOnly;
                }

                public Object getSaleVolume() {
                    return saleVolume;
                }

                public void setSaleVolume(Object saleVolume) {
                    this.saleVolume = saleVolume;
                }

                public Object getShelfGoodsStatus() {
                    return shelfGoodsStatus;
                }

                public void setShelfGoodsStatus(Object shelfGoodsStatus) {
                    this.shelfGoodsStatus = shelfGoodsStatus;
                }

                public String getShelfId() {
                    return shelfId;
                }

                public void setShelfId(String shelfId) {
                    this.shelfId = shelfId;
                }

                public String getSpec() {
                    return spec;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }

                public String getTastes() {
                    return tastes;
                }

                public void setTastes(String tastes) {
                    this.tastes = tastes;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }
            }
        }

        /**
         * Company record of four String fields, reached through BuyOrderBean.companeyDetailVo; its
         * address and name are kept apart from the company fields stored directly on DataBean, and
         * each field is null until set.
         */
        public static class CompaneyDetailVo {

            private String address;
            private String dutyNums;
            private String id;
            private String name;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * Returns dutyNums as stored text, with no format or length check here.
             */
            public String getDutyNums() {
                return dutyNums;
            }

            public void setDutyNums(String dutyNums) {
                this.dutyNums = dutyNums;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
