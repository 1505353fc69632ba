/*
 * Holds a response whose payload is a list of line items, each with quantity, prices, promotion
 * and refund details and a nested snapshot of a goods record. The outer class extends BaseResponse
 * and adds the item list and a timestamp. DataBean is one line item, and CartGoodsDetailVoBean is
 * the goods snapshot it points to. Every accessor reads or writes one field with no check,
 * conversion or copy, so each object keeps exactly what was put in. Each item also keeps two
 * values of its own, a flag and a count, that start at false and 0.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.List;

public class OrderListPayedEntity extends BaseResponse {

    /**
     * Stays null until setData runs; the getter hands back the same list object, so adding or
     * removing through it changes this response.
     */
    private List<DataBean> data;
    /**
     * A long that reads 0 until set; the class never fills or checks it.
     */
    private long timestamp;

    public List<DataBean> getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * One line item. Its quantities (amount, refundAmount) are ints, its three prices are doubles
     * and the rest are Strings, all unset until their setters run.
     */
    public static class DataBean {

        /**
         * Quantity as an int, while the nested goods record stores its own amount as a String, so
         * comparing the two needs a parse first.
         */
        private int amount;
        /**
         * Null unless set; the getter returns the same nested object, so edits made through it
         * show up in this item.
         */
        private CartGoodsDetailVoBean cartGoodsDetailVo;
        private String goodId;
        private String goodsChannelType;
        private String id;
        /**
         * itemPrice, price and totalPrice are separate doubles and nothing here relates them:
         * totalPrice is not computed from itemPrice and amount, so an item with amount 3 and
         * itemPrice 2.5 keeps whatever totalPrice was set, not necessarily 7.5.
         */
        private double itemPrice;
        private String parentId;
        private double price;
        private String promotion;

        private String promotionName;

        private String promotionType;
        private String reason;
        /**
         * Stored independently of amount; nothing here keeps refundAmount at or below amount.
         */
        private int refundAmount;
        private String refundStatus;
        /**
         * Kept as text, not as a Date, so any ordering or arithmetic on it needs the caller to
         * parse it.
         */
        private String refundTime;
        private String salesPromotion;
        private String shelfId;
        private double totalPrice;

        /**
         * Starts false on each new item and changes only through setSelectck; no other field
         * affects it.
         */
        private boolean selectck = false;

        /**
         * Starts at 0 and changes only through setSelect_number; no bound against amount is
         * applied.
         */
        private int select_number= 0;

        public int getAmount() {
            return amount;
        }

        public CartGoodsDetailVoBean getCartGoodsDetailVo() {
            return cartGoodsDetailVo;
        }

        public String getGoodId() {
            return goodId;
        }

        public String getGoodsChannelType() {
            return goodsChannelType;
        }

        public String getId() {
            return id;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public String getParentId() {
            return parentId;
        }

        public double getPrice() {
            return price;
        }

        public String getPromotion() {
            return promotion;
        }

        public String getPromotionName() {
            return promotionName;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public String getReason() {
            return reason;
        }

        public int getRefundAmount() {
            return refundAmount;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public String getSalesPromotion() {
            return salesPromotion;
        }

        public int getSelect_number() {
            return select_number;
        }

        public String getShelfId() {
            return shelfId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public boolean isSelectck() {
            return selectck;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCartGoodsDetailVo(CartGoodsDetailVoBean cartGoodsDetailVo) {
            this.cartGoodsDetailVo = cartGoodsDetailVo;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public void setGoodsChannelType(String goodsChannelType) {
            this.goodsChannelType = goodsChannelType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public void setPromotionName(String promotionName) {
            this.promotionName = promotionName;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRefundAmount(int refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public void setSalesPromotion(String salesPromotion) {
            this.salesPromotion = salesPromotion;
        }

        public void setSelect_number(int select_number) {
            this.select_number = select_number;
        }

        public void setSelectck(boolean selectck) {
            this.selectck = selectck;
        }

        public void setShelfId(String shelfId) {
            this.shelfId = shelfId;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * Snapshot of one goods record. Most values are Strings, even ones such as amount,
         * originalPrice, remainNumber and saleVolume; only inventoryWarningQuantity (int), price
         * (double) and the shelf flag (boolean) are typed.
         */
        public static class CartGoodsDetailVoBean {

            private String amount;
            private String avatarBig;
            private String avatarThumbnail;
            private String categoryName;
            private String codeNum;
            private String describes;

            private String fixedQuantity;
            private String id;
            private int inventoryWarningQuantity;
            /**
             * The field is named isOnShelf, but its accessors are isOnShelf() and
             * setOnShelf(boolean). A tool that reads JavaBean accessors therefore sees a property
             * called onShelf, while one that reads fields directly sees isOnShelf.
             */
            private boolean isOnShelf;

            /**
             * Kept as a String rather than a boolean, so any yes/no meaning depends on the text
             * stored.
             */
            private String isUseSale;

            private String modifyTime;
            private String name;
            /**
             * originalPrice is text while price is a double, so a difference such as "12.50"
             * against 10.0 can only be computed after parsing originalPrice.
             */
            private String originalPrice;
            private double price;

            private String promotionType;
            private String remainNumber;
            private String saleGoodsOnly;

            private String saleVolume;

            private String shelfGoodsStatus;
            private String shelfId;

            public String getAmount() {
                return amount;
            }

            public String getAvatarBig() {
                return avatarBig;
            }

            public String getAvatarThumbnail() {
                return avatarThumbnail;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCodeNum() {
                return codeNum;
            }

            public String getDescribes() {
                return describes;
            }

            public String getFixedQuantity() {
                return fixedQuantity;
            }

            public String getId() {
                return id;
            }

            public int getInventoryWarningQuantity() {
                return inventoryWarningQuantity;
            }

            public String getIsUseSale() {
                return isUseSale;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public String getName() {
                return name;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public double getPrice() {
                return price;
            }

            public String getPromotionType() {
                return promotionType;
            }

            public String getRemainNumber() {
                return remainNumber;
            }

            public String getSaleGoodsOnly() {
                return saleGoodsOnly;
            }

            public String getSaleVolume() {
                return saleVolume;
            }

            public String getShelfGoodsStatus() {
                return shelfGoodsStatus;
            }

            public String getShelfId() {
                return shelfId;
            }

            public boolean isOnShelf() {
                return isOnShelf;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setAvatarBig(String avatarBig) {
                this.avatarBig = avatarBig;
            }

            public void setAvatarThumbnail(String avatarThumbnail) {
                this.avatarThumbnail = avatarThumbnail;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCodeNum(String codeNum) {
                this.codeNum = codeNum;
            }

            public void setDescribes(String describes) {
                this.describes = describes;
            }

            public void setFixedQuantity(String fixedQuantity) {
                this.fixedQuantity = fixedQuantity;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInventoryWarningQuantity(int inventoryWarningQuantity) {
                this.inventoryWarningQuantity = inventoryWarningQuantity;
            }

            public void setIsUseSale(String isUseSale) {
                this.isUseSale = isUseSale;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOnShelf(boolean onShelf) {
                // Assigns without this. because the parameter name onShelf differs from the field
                // name.
                isOnShelf = onShelf;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setPromotionType(String promotionType) {
                this.promotionType = promotionType;
            }

            public void setRemainNumber(String remainNumber) {
                this.remainNumber = remainNumber;
            }

            public void setSaleGoodsOnly(String saleGoodsOnly) {
                this.saleGoodsOnly = saleGoodsOnly;
            }

            public void setSaleVolume(String saleVolume) {
                this.saleVolume = saleVolume;
            }

            public void setShelfGoodsStatus(String shelfGoodsStatus) {
                this.shelfGoodsStatus = shelfGoodsStatus;
            }

            public void setShelfId(String shelfId) {
                this.shelfId = shelfId;
            }
        }
    }
}
