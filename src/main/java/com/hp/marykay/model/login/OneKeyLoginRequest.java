/*
 * A request body of four string fields behind plain getters and setters, with no validation, so
 * unset fields stay null. Unlike the code logins, it has no account or code, only the token plus
 * the device and WeChat fields.
 */
package com.hp.marykay.model.login;

/**
 * A one-key login with the carrier token.
 */
public class OneKeyLoginRequest {
    private String chuanglan_token;
    private String device_id;
    private String wechat_app_id;
    private String wechat_code;

    public String getChuanglan_token() {
        return chuanglan_token;
    }

    public void setChuanglan_token(String chuanglan_token) {
        this.chuanglan_token = chuanglan_token;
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
