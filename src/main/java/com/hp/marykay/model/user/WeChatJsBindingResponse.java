package com.hp.marykay.model.user;

/**
 * The WeChat account now bound to the signed-in user.
 */
public class WeChatJsBindingResponse {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String union_id;
        public String open_id;
        public String nick_name;
        public String head_img_url;
    }
}
