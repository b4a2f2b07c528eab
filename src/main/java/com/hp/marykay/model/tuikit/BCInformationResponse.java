package com.hp.marykay.model.tuikit;

/**
 * A consultant's card as a customer sees it.
 */
public class BCInformationResponse {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String contact_id;
        public String nick_name;
        public String head_image_url;
        public String phone;
    }
}
