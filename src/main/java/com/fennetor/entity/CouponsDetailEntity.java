/*
 * Holds one ticket's reply: ids, name and description, validity window as text, a status code and
 * the holder's name and phone. CouponsListEntity reuses DataBean for its rows, so both replies
 * share these fields.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

/**
 * One breakfast (meal) ticket (coupons/breakfast/get/detail). Times are "yyyy-MM-dd HH:mm:ss".
 */
public class CouponsDetailEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String useCouponId;
        private String firmId;
        private String couponName;
        private String couponDescribe;
        /**
         * Kept as text rather than Date, so any comparison must first parse the stated format.
         */
        private String startTime;
        private String endTime;
        /** NO_GET, GET, EXPIRE, NULLIFIED, INVALID */
        private String couponStatus;
        /**
         * The holder's contact fields stay null when the reply omits them.
         */
        private String userName;
        private String userPhone;
        /** Local UI flag: the description is shown in full. */
        private boolean showMessgae;

        public String getUseCouponId() {
            return useCouponId;
        }

        public String getFirmId() {
            return firmId;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponDescribe() {
            return couponDescribe;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        /**
         * Changed only through setShowMessgae; every new parse starts it at false.
         */
        public boolean isShowMessgae() {
            return showMessgae;
        }

        public void setShowMessgae(boolean showMessgae) {
            this.showMessgae = showMessgae;
        }
    }
}
