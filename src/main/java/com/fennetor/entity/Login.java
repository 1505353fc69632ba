package com.fennetor.entity;

/**
 * 登录请求参数
 */
public class Login {
    private String username;
    private String password;

    public Login(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
