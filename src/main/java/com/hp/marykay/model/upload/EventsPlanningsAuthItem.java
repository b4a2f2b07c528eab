package com.hp.marykay.model.upload;

/**
 * One file of an events-planning upload to authorise.
 */
public class EventsPlanningsAuthItem {
    public String objectKey;
    public String contentType;
    public long contentLength;
    public String contentHash;
}
