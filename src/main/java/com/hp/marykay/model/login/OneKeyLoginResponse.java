package com.hp.marykay.model.login;

import java.util.Map;

/**
 * The session of a one-key login; key_displace holds the account's bound keys ("mobile",
 * "wechat"), empty when not bound.
 */
public class OneKeyLoginResponse {
    private String access_token;
    private String refresh_token;
    private int expires_in;
    private Map<String, String> key_displace;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String keyDisplaceValue(String key) {
        if (key_displace == null || key_displace.get(key) == null) {
            return "";
        }
        return key_displace.get(key);
    }
}
