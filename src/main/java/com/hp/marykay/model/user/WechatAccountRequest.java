package com.hp.marykay.model.user;

/**
 * Binds the WeChat account of an auth code to the signed-in user.
 */
public class WechatAccountRequest {
    public String code;
}
