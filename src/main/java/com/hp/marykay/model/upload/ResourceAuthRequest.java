/*
 * A request body of a file's hash, byte length and content type behind plain getters and setters.
 * The length is a long, so sizes above 2,147,483,647 bytes fit; it is 0 when never set.
 */
package com.hp.marykay.model.upload;

/**
 * Asks to upload one file (the avatar): its hash, size and type.
 */
public class ResourceAuthRequest {
    private String contentHash;
    private long contentLength;
    private String contentType;

    public String getContentHash() {
        return contentHash;
    }

    public void setContentHash(String contentHash) {
        this.contentHash = contentHash;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
