/*
 * Holds a paged response. The outer class extends BaseResponse and adds a DataBean and a
 * timestamp. The DataBean carries paging counters and a list of ListBean rows, and each row holds
 * an order id, firm, price, room, sorting status and creation time. Accessors store and return
 * values unchanged, and none of the counters is derived from the list.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.Date;
import java.util.List;

public class OrderSortingListEntity extends BaseResponse {

    /**
     * Null until set, so check getData() for null before reaching the list.
     */
    private DataBean data;
    private long timestamp;

    public DataBean getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * pageNumber, pageSize, total and totalPages are separate ints, and nothing computes one from
     * another or from list.size(). With total 45 and pageSize 20, totalPages is whatever was set,
     * not a computed 3.
     */
    public static class DataBean {

        private int pageNumber;
        private int pageSize;
        private int total;
        private int totalPages;
        /**
         * The getter returns this same List, so changes made through it change the page.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        /**
         * One row; createTime is a mutable Date returned by reference.
         */
        public static class ListBean {

            private Date createTime;
            private String firmId;
            private double gdsPrice;
            private String id;
            private String orderId;
            private String roomNo;
            /**
             * Typed Object, so it can hold a String, a number or null; callers must check its
             * runtime type before casting.
             */
            private Object shelfId;
            private String sortingStatus;
            /**
             * Like shelfId, an Object whose concrete type this class does not fix.
             */
            private Object userId;

            public Date getCreateTime() {
                return createTime;
            }

            public String getFirmId() {
                return firmId;
            }

            public double getGdsPrice() {
                return gdsPrice;
            }

            public String getId() {
                return id;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getRoomNo() {
                return roomNo;
            }

            public Object getShelfId() {
                return shelfId;
            }

            public String getSortingStatus() {
                return sortingStatus;
            }

            public Object getUserId() {
                return userId;
            }

            public void setCreateTime(Date createTime) {
                this.createTime = createTime;
            }

            public void setFirmId(String firmId) {
                this.firmId = firmId;
            }

            public void setGdsPrice(double gdsPrice) {
                this.gdsPrice = gdsPrice;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setRoomNo(String roomNo) {
                this.roomNo = roomNo;
            }

            public void setShelfId(Object shelfId) {
                this.shelfId = shelfId;
            }

            public void setSortingStatus(String sortingStatus) {
                this.sortingStatus = sortingStatus;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }
        }
    }
}
