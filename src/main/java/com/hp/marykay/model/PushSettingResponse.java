package com.hp.marykay.model;

/**
 * The push preference of this app for the user.
 */
public class PushSettingResponse {
    public String app_id;
    public String market_id;
    public boolean push;
}
