/*
 * Wraps one page of redeemed vouchers in data.list; each row carries only couponId and expireTime,
 * the latter as raw text.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.List;

/**
 * Paged list of redeemed goods vouchers (coupons/room/coupon/page/record).
 */
public class GoodVoucherScanListEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        /**
         * Null when the reply carries no list, so callers check before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String couponId;
            private String expireTime;

            public String getCouponId() {
                return couponId;
            }

            public String getExpireTime() {
                return expireTime;
            }
        }
    }
}
