/*
 * Wraps one page of companies. data.list holds companeyId and companeyName pairs, next to the page
 * counters pageNumber, pageSize and total filled from the reply.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.List;

/**
 * Paged list of companies (send/hotel/companey/list).
 */
public class FirmListEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int pageNumber;
        private int pageSize;
        private int total;
        private List<ListBean> list;

        /**
         * Null when the reply has no list, so callers check before iterating.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String companeyId;
            private String companeyName;

            public String getCompaneyId() {
                return companeyId;
            }

            public String getCompaneyName() {
                return companeyName;
            }
        }
    }
}
