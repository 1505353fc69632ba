/*
 * Wraps a single coupon whose data inherits every list-row field and adds verifiedTime, so the
 * list and detail replies share one field set.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.Date;

/**
 * One firm coupon (coupon/firmcoupons/firmCouponDetail, also the reply of checkFirmCoupon).
 */
public class CounponMessageEntity extends BaseResponse {

    /**
     * Null when the reply carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The list's coupon with the time it was used. */
    public static class DataBean extends CounponListEntity.DataBean.ListBean {

        /** Null until used. */
        private Date verifiedTime;

        public Date getVerifiedTime() {
            return verifiedTime;
        }
    }
}
