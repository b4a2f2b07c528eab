/*
 * A two-field request body, the WeChat code and the device id, with plain getters and setters;
 * nothing is checked, so unset fields stay null.
 */
package com.hp.marykay.model.login;

/**
 * Binds WeChat (its auth code) to the signed-in account.
 */
public class WeChatBindModel {
    private String wechat_code;
    private String device_id;

    public String getWechat_code() {
        return wechat_code;
    }

    public void setWechat_code(String wechat_code) {
        this.wechat_code = wechat_code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
