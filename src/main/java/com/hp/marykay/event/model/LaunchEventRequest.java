package com.hp.marykay.event.model;

/**
 * An app launch: how it was launched (launch_page), by whom and on which network.
 */
public class LaunchEventRequest {
    public String app_version;
    public String network_type;
    public String launch_page;
    public String user_id;
    public String user_type;
}
