/*
 * Holds one boolean result; a reply without data reads as false, the same as not done.
 */
package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

/**
 * Reply of a redeem or void call: data is true when it was done.
 */
public class CanclePrefrrentialEntity extends BaseResponse {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
