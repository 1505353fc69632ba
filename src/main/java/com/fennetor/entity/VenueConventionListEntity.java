package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.List;

public class VenueConventionListEntity extends BaseResponse {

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
            private long createdTime;
            private String payload;
            private String status;
            private boolean show;

            public String getId() {
                return id;
            }

            public long getCreatedTime() {
                return createdTime;
            }

            public String getPayload() {
                return payload;
            }

            public String getStatus() {
                return status;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }

        public static class OrderMessgae {

            private String phone;
            private String type;
            private String number;
            private String budget;
            private TimeBean time;
            private List<String> otherNeed;

            public String getPhone() {
                return phone;
            }

            public String getType() {
                return type;
            }

            public String getNumber() {
                return number;
            }

            public String getBudget() {
                return budget;
            }

            public TimeBean getTime() {
                return time;
            }

            public List<String> getOtherNeed() {
                return otherNeed;
            }

            public static class TimeBean {

                private String from;
                private String to;

                public String getFrom() {
                    return from;
                }

                public String getTo() {
                    return to;
                }
            }
        }
    }
}
