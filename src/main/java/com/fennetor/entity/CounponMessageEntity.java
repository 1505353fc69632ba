package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.Date;

/**
 * One firm coupon (coupon/firmcoupons/firmCouponDetail, also the reply of checkFirmCoupon).
 */
public class CounponMessageEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String couponTemplateName;
        /** 未使用, 已使用, 已过期, 已作废 */
        private String usering;
        private String dayAbleTime;
        private Date endTime;
        private String startDayTime;
        private String endDayTime;
        /** Null until used. */
        private Date verifiedTime;

        public String getId() {
            return id;
        }

        public String getCouponTemplateName() {
            return couponTemplateName;
        }

        public String getUsering() {
            return usering;
        }

        public String getDayAbleTime() {
            return dayAbleTime;
        }

        public Date getEndTime() {
            return endTime;
        }

        public String getStartDayTime() {
            return startDayTime;
        }

        public String getEndDayTime() {
            return endDayTime;
        }

        public Date getVerifiedTime() {
            return verifiedTime;
        }
    }
}
