package com.hp.marykay.model.live;

/**
 * The plain answer of the live services (tracking, chat room): a code and a message.
 */
public class BrokerTokenResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
