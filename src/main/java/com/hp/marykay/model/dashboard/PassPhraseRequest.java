package com.hp.marykay.model.dashboard;

/**
 * A short code found on the clipboard, to be resolved.
 */
public class PassPhraseRequest {
    public String short_code;
}
