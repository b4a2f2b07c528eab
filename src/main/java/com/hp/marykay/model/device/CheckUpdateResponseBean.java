package com.hp.marykay.model.device;

/**
 * The upgrade check's answer: client_status ("FORBIDDEN" blocks this version), where the new
 * version is and what to tell the user.
 */
public class CheckUpdateResponseBean {
    public String client_status;
    public String update_url;
    public String update_message;
}
