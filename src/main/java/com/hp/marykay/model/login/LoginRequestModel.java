/*
 * A request body of six string fields with plain getters and setters. Nothing is validated or
 * defaulted, so unset fields stay null.
 */
package com.hp.marykay.model.login;

/**
 * A mobile login with its SMS code (account is the mobile number).
 */
public class LoginRequestModel {
    private String account;
    /**
     * Stored apart from account: setting one does not fill the other, so the caller must set both.
     */
    private String mobile;
    private String code;
    private String device_id;
    private String wechat_app_id;
    private String wechat_code;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
}
