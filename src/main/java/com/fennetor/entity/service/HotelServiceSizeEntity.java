package com.fennetor.entity.service;

import com.fennetor.base.BaseResponse;

public class HotelServiceSizeEntity extends BaseResponse {

    private int data;

    public int getData() {
        return data;
    }
}
