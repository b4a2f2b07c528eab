package com.hp.marykay.model.login;

import java.io.Serializable;

/**
 * The session tokens a login returns; expires_in is in seconds.
 */
public class AuthTokenBean implements Serializable {
    public String access_token;
    public String refresh_token;
    public int expires_in;
    public String contact_id;
    public boolean has_wechat;
}
