// Stand-in: the photo selector's store of the photos picked last.
package com.shinetech.photoselector.core;

import com.shinetech.photoselector.entity.PSPhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class PSManager {
    private static final PSManager INSTANCE = new PSManager();
    private final List<PSPhotoEntity> photos = new ArrayList<>();

    public static PSManager getInstance() {
        return INSTANCE;
    }

    public List<PSPhotoEntity> getPhotos() {
        return photos;
    }
}
