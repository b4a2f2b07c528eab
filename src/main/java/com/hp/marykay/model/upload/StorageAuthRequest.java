/*
 * Pairs a device id with the list of StorageAuthItem entries to authorize. The setter stores the
 * given list reference as it is.
 */
package com.hp.marykay.model.upload;

import java.util.List;

public class StorageAuthRequest {
    private String device_id;
    /**
     * Null until set. Items added to the caller's list after setS3Auths are visible here, because
     * the list is not copied.
     */
    private List<StorageAuthItem> s3Auths;

    public String getDevice_id() {
        return this.device_id;
    }

    public List<StorageAuthItem> getS3Auths() {
        return this.s3Auths;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setS3Auths(List<StorageAuthItem> s3Auths) {
        this.s3Auths = s3Auths;
    }
}
