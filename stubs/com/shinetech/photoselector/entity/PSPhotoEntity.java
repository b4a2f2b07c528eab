// Stand-in: the photo selector's picked photo (its local file path).
package com.shinetech.photoselector.entity;

public class PSPhotoEntity {
    private String path;

    public PSPhotoEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
