/*
 * Fields have no setters; JSON keys missing from a reply leave code at 0 and message null.
 */
package com.fennetor.base;

/**
 * 接口返回基类：code 与 message，各实体在此之上加 data
 */
public class BaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
