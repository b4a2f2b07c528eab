/*
 * A status code and message, plus data carried as one string.
 */
package com.hp.marykay.model.dashboard;

public class ShopQRCodeResponse {
    public int code;
    public String message;
    public String data;
}
