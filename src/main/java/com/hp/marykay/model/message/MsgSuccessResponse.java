/*
 * A status reply holding only a numeric code and its message.
 */
package com.hp.marykay.model.message;

public class MsgSuccessResponse {
    public int code;
    public String message;
}
