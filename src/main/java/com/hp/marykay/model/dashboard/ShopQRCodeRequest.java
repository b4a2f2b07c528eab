package com.hp.marykay.model.dashboard;

/**
 * Asks for the QR code of the user's shop page.
 */
public class ShopQRCodeRequest {
    public String page;
    public String scene;
}
