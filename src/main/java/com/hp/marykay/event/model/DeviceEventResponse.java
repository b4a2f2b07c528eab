package com.hp.marykay.event.model;

/**
 * The registered device; data.id is the device id the app keeps.
 */
public class DeviceEventResponse {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String id;
    }
}
