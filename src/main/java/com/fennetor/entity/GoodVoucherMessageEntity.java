/*
 * Holds a single goods voucher: id, redeemed flag, status, validity window, goods type, name,
 * image list, and pay and expiry times, all as text. goodsImage is a JSON string inside the JSON
 * reply, so it needs a second parse into ImageDateBean items to reach each url.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

/**
 * One goods voucher (coupons/room/coupon/detail). Times are "yyyy-MM-dd HH:mm:ss".
 */
public class GoodVoucherMessageEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String couponId;
        /** "YES" once redeemed. */
        private String couponsIsUse;
        /** START, EXPIRE, or voided. */
        private String couponStatus;
        private String startTime;
        private String endTime;
        private String goodsType;
        /** JSON text of an array of {url}. */
        private String goodsImage;
        private String goodsName;
        private String payTime;
        private String expireTime;

        public String getCouponId() {
            return couponId;
        }

        /**
         * Compared by value; any text other than YES, including null, is not the redeemed marker.
         */
        public String getCouponsIsUse() {
            return couponsIsUse;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getExpireTime() {
            return expireTime;
        }
    }

    /**
     * One element of the array held in goodsImage. The outer reply does not fill it; only a
     * separate parse of that text does.
     */
    public static class ImageDateBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
