/*
 * Serializable public-field holder of contact, customer and social-login profile values. Each
 * field starts as an empty string, not null.
 */
package com.hp.marykay.model.user;

import java.io.Serializable;

public class ProfileResponse implements Serializable {
    public String contact_id = "";
    public String customer_id = "";
    public String head_img_url = "";
    public String mobile = "";
    public String nick_name = "";
    public String oauth_head_img_url = "";
    public String oauth_nick_name = "";
    public String union_id = "";
}
