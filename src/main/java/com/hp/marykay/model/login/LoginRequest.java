/*
 * A mutable request body of six string fields, each with a plain getter and setter. Nothing is
 * validated or defaulted, so any field the caller does not set stays null.
 */
package com.hp.marykay.model.login;

/**
 * A WeChat code login (with the device and, for a bind, the account and its code).
 */
public class LoginRequest {
    private String account;
    /**
     * Separate from wechat_code: the two are set through different setters, and swapping them
     * sends the wrong value under each key.
     */
    private String code;
    private String device_id;
    private String wechat_app_id;
    private String wechat_code;
    private String chuanglan_token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getWechat_app_id() {
        return wechat_app_id;
    }

    public void setWechat_app_id(String wechat_app_id) {
        this.wechat_app_id = wechat_app_id;
    }

    public String getWechat_code() {
        return wechat_code;
    }

    public void setWechat_code(String wechat_code) {
        this.wechat_code = wechat_code;
    }

    public String getChuanglan_token() {
        return chuanglan_token;
    }

    public void setChuanglan_token(String chuanglan_token) {
        this.chuanglan_token = chuanglan_token;
    }
}
