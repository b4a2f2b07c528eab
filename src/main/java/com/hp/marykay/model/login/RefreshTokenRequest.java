package com.hp.marykay.model.login;

/**
 * Renews the session with its refresh token.
 */
public class RefreshTokenRequest {
    public String device_id;
    public String refresh_token;
}
