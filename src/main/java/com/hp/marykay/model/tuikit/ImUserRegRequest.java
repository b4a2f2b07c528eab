package com.hp.marykay.model.tuikit;

/**
 * Registers a user with the chat service.
 */
public class ImUserRegRequest {
    public String user_id;
}
