/*
 * A status reply holding only a numeric code and its message.
 */
package com.hp.marykay.model.dashboard;

public class ECardSaveResponse {
    public int code;
    public String message;
}
