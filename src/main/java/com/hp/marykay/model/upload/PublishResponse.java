package com.hp.marykay.model.upload;

/**
 * The published post; point is what the user earned with it.
 */
public class PublishResponse {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public int point;
    }
}
