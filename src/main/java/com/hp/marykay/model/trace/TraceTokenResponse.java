package com.hp.marykay.model.trace;

/**
 * The behaviour-log token; expire_at is in seconds.
 */
public class TraceTokenResponse {
    public String token;
    public long expire_at;
}
