package com.hp.marykay.event.model;

/**
 * A login: its type (login_type, see MKAppLoginEventType) and the name it was made with.
 */
public class LoginEventRequest {
    public String app_version;
    public String network_type;
    public String user_id;
    public String user_type;
    public String login_type;
    public String login_name;
}
