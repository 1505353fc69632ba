package com.fennetor.entity.service;

import com.fennetor.base.BaseResponse;

import java.util.List;

public class HotelServiceListEntity extends BaseResponse {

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
            private String payload;
            private String deptName;
            private String roomNo;
            private String status;
            private long createdTime;
            private long serviceTime;
            private long canceledTime;

            public String getId() {
                return id;
            }

            public String getPayload() {
                return payload;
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

            public long getCreatedTime() {
                return createdTime;
            }

            public long getServiceTime() {
                return serviceTime;
            }

            public long getCanceledTime() {
                return canceledTime;
            }
        }

        public static class PayloadBean {

            private String serviceName;
            private String remark;
            private String userName;
            private String userPhone;
            private List<ImagesBean> images;

            public String getServiceName() {
                return serviceName;
            }

            public String getRemark() {
                return remark;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public static class ImagesBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
