/*
 * Wraps a reply as code, message and a typed data payload; Java serialization of it succeeds only
 * when data is serializable too.
 */
package com.hp.marykay.model;

import java.io.Serializable;

/**
 * The common reply envelope: {"code": 200, "message": "...", "data": {...}}.
 */
public class BaseResponse<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
