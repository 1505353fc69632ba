/*
 * Parses a coupon page into DataBean.list of ListBean rows. Each row holds its template name, a
 * status text, an overall endTime and an optional daily window. CounponMessageEntity.DataBean
 * extends ListBean, so fields added here also appear in the detail reply.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.Date;
import java.util.List;

/**
 * Paged list of firm coupons of one template (coupon/firmcoupons/pageSimple).
 */
public class CounponListEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String couponTemplateName;
            /** 未使用, 已使用, 已过期, 已作废 */
            private String usering;
            /** "自定义" when usable only between startDayTime and endDayTime each day. */
            private String dayAbleTime;
            /**
             * Parsed into a Date by the JSON converter, unlike the daily window bounds below,
             * which stay text.
             */
            private Date endTime;
            /**
             * The daily bounds are kept as raw text; nothing here checks their format.
             */
            private String startDayTime;
            private String endDayTime;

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
        }
    }
}
