/*
 * Reads only a status code and a message from the reply.
 */
package com.hp.marykay.model.dashboard;

public class AvatarSetPublicResponse {
    public int code;
    public String message;
}
