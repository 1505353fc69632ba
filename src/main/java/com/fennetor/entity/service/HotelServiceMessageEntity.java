package com.fennetor.entity.service;

import com.fennetor.base.BaseResponse;

public class HotelServiceMessageEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** The list's order with the hotel and the confirm and finish of its timeline. */
    public static class DataBean extends HotelServiceListEntity.DataBean.ListBean {

        private String icon;
        private String firmName;
        private String confirmRemark;
        private long confirmedTime;
        private long successTime;

        public String getIcon() {
            return icon;
        }

        public String getFirmName() {
            return firmName;
        }

        public String getConfirmRemark() {
            return confirmRemark;
        }

        public long getConfirmedTime() {
            return confirmedTime;
        }

        public long getSuccessTime() {
            return successTime;
        }
    }
}
