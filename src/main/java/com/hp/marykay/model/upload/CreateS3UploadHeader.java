/*
 * Carries the values that HttpStorageApi.upload_s3 puts on one upload request. Every header except
 * Content-Length is added only when its field is non-null, so unset fields are left off the
 * request. Content-Length is always sent, as 0 if never set.
 */
package com.hp.marykay.model.upload;

/**
 * The signed headers of one upload (from its authorisation).
 */
public class CreateS3UploadHeader {
    public String authorization;
    public long contentLength;
    public String contentType;
    public String xAmzContentSHA256;
    public String xAmzDate;
    public String acl;

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getxAmzContentSHA256() {
        return xAmzContentSHA256;
    }

    public void setxAmzContentSHA256(String xAmzContentSHA256) {
        this.xAmzContentSHA256 = xAmzContentSHA256;
    }

    public String getxAmzDate() {
        return xAmzDate;
    }

    public void setxAmzDate(String xAmzDate) {
        this.xAmzDate = xAmzDate;
    }
}
