package com.fennetor.entity;

import com.fennetor.base.BaseResponse;

/**
 * 登录返回
 */
public class LoginEntity extends BaseResponse {
    private UserEntity.DataBean data;

    public UserEntity.DataBean getData() {
        return data;
    }
}
