/*
 * Reply whose data is a single string; nested HotelNumber wraps one count fixed at construction,
 * with no getter.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

public class HotelBaseMessageEntity extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public static class HotelNumber {

        private int count;

        public HotelNumber(int count) {
            this.count = count;
        }
    }
}
