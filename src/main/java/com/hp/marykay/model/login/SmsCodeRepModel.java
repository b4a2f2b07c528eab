package com.hp.marykay.model.login;

/**
 * The answer to an SMS code request (code is set where the server shows it, e.g. in test).
 */
public class SmsCodeRepModel {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
