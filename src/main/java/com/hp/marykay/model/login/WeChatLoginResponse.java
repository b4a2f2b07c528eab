/*
 * Holds the result of a social-login exchange: an int status code plus a data object with access
 * and refresh tokens, a binding code, error fields, flags for whether a customer and mobile number
 * exist, and the provider's user profile. Each class in the tree, nested ones included, implements
 * Serializable, so the whole response can go through Java serialization. A new nested type must
 * also implement it, or serialization fails.
 */
package com.hp.marykay.model.login;

import java.io.Serializable;
import java.util.List;

public class WeChatLoginResponse implements Serializable {
    /**
     * Stays 0 until set, so a response whose code was never filled reads as 0.
     */
    private int code;
    /**
     * Null until set; check it before reading tokens or user_info.
     */
    private DataBean data;

    public int getCode() {
        return this.code;
    }

    public DataBean getData() {
        return this.data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer
     * WeChatLoginResponse instance.
     */
    public static class DataBean implements Serializable {
        private String access_token;
        private String binding_code;
        /**
         * errcode is a String here while the outer code is an int, so the two cannot be compared
         * without conversion.
         */
        private String errcode;
        private String errmsg;
        /**
         * A primitive, so an absent value reads as 0 rather than null. This 0 cannot be told apart
         * from an explicit 0.
         */
        private int expires_in;
        /**
         * The explicit false equals the primitive default. Both flags read false unless set.
         */
        private boolean has_customer = false;
        private boolean has_mobile = false;
        private String refresh_token;
        /**
         * Null until set. The nested bean carries the provider-side profile, kept apart from the
         * token fields.
         */
        private UserInfoBean user_info;

        public String getAccess_token() {
            return this.access_token;
        }

        public String getBinding_code() {
            return this.binding_code;
        }

        public String getErrcode() {
            return this.errcode;
        }

        public String getErrmsg() {
            return this.errmsg;
        }

        public int getExpires_in() {
            return this.expires_in;
        }

        public String getRefresh_token() {
            return this.refresh_token;
        }

        public UserInfoBean getUser_info() {
            return this.user_info;
        }

        public boolean isHas_customer() {
            return this.has_customer;
        }

        public boolean isHas_mobile() {
            return this.has_mobile;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setBinding_code(String binding_code) {
            this.binding_code = binding_code;
        }

        public void setErrcode(String errcode) {
            this.errcode = errcode;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        public void setHas_customer(boolean has_customer) {
            this.has_customer = has_customer;
        }

        public void setHas_mobile(boolean has_mobile) {
            this.has_mobile = has_mobile;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * Static nested bean for the provider's profile. It must stay Serializable because
         * DataBean holds it as a field.
         */
        public static class UserInfoBean implements Serializable {
            private String city;
            private String country;
            private String head_img_url;
            private String nick_name;
            private String open_id;
            /**
             * Declared with a wildcard element type, so readers get Object elements and must check
             * their types. Java serialization succeeds only if the list instance and its elements
             * are themselves serializable.
             */
            private List<?> privilege;
            private String province;
            /**
             * A primitive int, so a missing value reads as 0.
             */
            private int sex;
            private String union_id;

            public String getCity() {
                return this.city;
            }

            public String getCountry() {
                return this.country;
            }

            public String getHead_img_url() {
                return this.head_img_url;
            }

            public String getNick_name() {
                return this.nick_name;
            }

            public String getOpen_id() {
                return this.open_id;
            }

            public List<?> getPrivilege() {
                return this.privilege;
            }

            public String getProvince() {
                return this.province;
            }

            public int getSex() {
                return this.sex;
            }

            public String getUnion_id() {
                return this.union_id;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setHead_img_url(String head_img_url) {
                this.head_img_url = head_img_url;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setOpen_id(String open_id) {
                this.open_id = open_id;
            }

            public void setPrivilege(List<?> privilege) {
                this.privilege = privilege;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setUnion_id(String union_id) {
                this.union_id = union_id;
            }
        }
    }
}
