package com.hp.marykay.utils;

/**
 * The permissions whose use is explained to the user (AppUtils.showPermissionInstructions); the
 * name is passed around as the enum's string.
 */
public enum ChatPermissionType {
    MICROPHONE,
    CAMERA,
    LOCATION,
    PHOTO
}
