package com.hp.marykay.model.user;

import java.util.List;

/**
 * Nick names and avatars of customers.
 */
public class CustomerInfoResponse {
    public List<Customer> customers;

    public static class Customer {
        public String user_id;
        public String nick_name;
        public String head_image_url;
    }
}
