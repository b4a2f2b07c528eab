package com.hp.marykay.model.tuikit;

/**
 * A customer's card as their consultant sees it.
 */
public class UserInformationResponse {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String user_id;
        public String union_id;
        public String nick_name;
        public String head_image_url;
    }
}
