package com.hp.marykay.event.model;

/**
 * The recorded login event.
 */
public class LoginEventResponse {
    public String id;
}
