package com.hp.marykay.model.login;

/**
 * Asks for an SMS login code for a mobile number; code is the captcha when one was asked for.
 */
public class SmsLoginCodeModel {
    private String account;
    private String mobile;
    private String code;
    private String device_id;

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
}
