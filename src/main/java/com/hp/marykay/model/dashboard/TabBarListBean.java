package com.hp.marykay.model.dashboard;

/**
 * One tab of the college tab bar (endpoint config).
 */
public class TabBarListBean {
    public String title;
    public String url;
}
