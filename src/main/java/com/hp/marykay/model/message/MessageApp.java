package com.hp.marykay.model.message;

/**
 * The app entry shown in the conversation list; tapping it opens targetUrl.
 */
public class MessageApp {
    public String title;
    public String iconUrl;
    public String targetUrl;
}
