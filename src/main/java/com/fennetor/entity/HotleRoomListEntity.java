/*
 * Wraps one page of rooms in data.list; each row holds the room id, its roomNo text and deptName.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.List;

/**
 * Paged list of the firm's hotel rooms (firms/hotelRoom/page).
 */
public class HotleRoomListEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        /**
         * Null when the reply has no list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            /**
             * Kept as text, so room numbers keep any leading zeros or letters.
             */
            private String roomNo;
            private String deptName;

            public String getId() {
                return id;
            }

            public String getRoomNo() {
                return roomNo;
            }

            public String getDeptName() {
                return deptName;
            }
        }
    }
}
