/*
 * Wraps the tickets as a plain list in data, each row reusing CouponsDetailEntity.DataBean; data
 * is null when the reply omits it.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

import java.util.List;

/**
 * The breakfast (meal) tickets of one room (coupons/breakfast/get/list).
 */
public class CouponsListEntity extends BaseResponse {

    private List<CouponsDetailEntity.DataBean> data;

    public List<CouponsDetailEntity.DataBean> getData() {
        return data;
    }
}
