package com.hp.marykay.model.user;

/**
 * Whether the consultant has a direct-seller card.
 */
public class DirectSellerResponse {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public boolean dscard_flag;
    }
}
