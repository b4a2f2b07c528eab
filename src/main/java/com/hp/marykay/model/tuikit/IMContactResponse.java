package com.hp.marykay.model.tuikit;

import java.util.List;

/**
 * Nick names and avatars of the consultants behind chat ids.
 */
public class IMContactResponse {
    public int code;
    public String message;
    public List<Consultant> consultants;

    public static class Consultant {
        public long contact_id;
        public String nick_name;
        public String head_image_url;
    }
}
