/*
 * Describes one object for which storage upload authorization is requested: its key, URI, content
 * type, length and hash. appName has a default; the other fields stay null or 0 until set.
 */
package com.hp.marykay.model.upload;

public class StorageAuthItem {
    /**
     * Preset for every new instance. setAppName replaces it.
     */
    private String appName = "oneIntouch";
    private String contentHash;
    /**
     * A long, so lengths above the int range fit. It stays 0 if never set.
     */
    private long contentLength;
    private String contentType;
    private String objectKey;
    private String uri;

    public String getAppName() {
        return this.appName;
    }

    public String getContentHash() {
        return this.contentHash;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public String getUri() {
        return this.uri;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setContentHash(String contentHash) {
        this.contentHash = contentHash;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
