/*
 * A reply's code and message, which can only be read, since there are no setters.
 */
package com.hp.marykay.model.user;

public class SetUserLanguageResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
