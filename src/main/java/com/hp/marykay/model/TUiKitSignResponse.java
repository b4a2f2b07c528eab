package com.hp.marykay.model;

/**
 * The chat sign of a user (the IM login credential).
 */
public class TUiKitSignResponse {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String user_id;
        public String user_sig;
    }
}
