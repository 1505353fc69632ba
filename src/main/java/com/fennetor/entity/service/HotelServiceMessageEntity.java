package com.fennetor.entity.service;

import com.fennetor.base.BaseResponse;

public class HotelServiceMessageEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String icon;
        private String firmName;
        private String deptName;
        private String roomNo;
        private String status;
        private String payload;
        private String confirmRemark;
        private long serviceTime;
        private long createdTime;
        private long confirmedTime;
        private long successTime;
        private long canceledTime;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getFirmName() {
            return firmName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public String getStatus() {
            return status;
        }

        public String getPayload() {
            return payload;
        }

        public String getConfirmRemark() {
            return confirmRemark;
        }

        public long getServiceTime() {
            return serviceTime;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public long getConfirmedTime() {
            return confirmedTime;
        }

        public long getSuccessTime() {
            return successTime;
        }

        public long getCanceledTime() {
            return canceledTime;
        }
    }
}
