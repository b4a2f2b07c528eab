package com.hp.marykay.model.login;

/**
 * The carrier SDK's login result: the token the server exchanges for a session.
 */
public class OneKeyLoginModel {
    public String token;
}
