/*
 * Holds a response that extends BaseResponse with one DataBean of three int counters, which read 0
 * until set.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

public class ServiceTotalEntity extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The three counts are independent and no total is kept, so a caller adds them itself, e.g. 2
     * + 5 + 10 = 17.
     */
    public static class DataBean {

        private int pending;
        private int receipt;
        private int success;

        public int getPending() {
            return pending;
        }

        public int getReceipt() {
            return receipt;
        }

        public int getSuccess() {
            return success;
        }

        public void setPending(int pending) {
            this.pending = pending;
        }

        public void setReceipt(int receipt) {
            this.receipt = receipt;
        }

        public void setSuccess(int success) {
            this.success = success;
        }
    }
}
