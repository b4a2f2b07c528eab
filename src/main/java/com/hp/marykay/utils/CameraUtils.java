package com.hp.marykay.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

public class CameraUtils {
    /** The request code the camera's result comes back under (onActivityResult). */
    public static final int CAMERA_REQUEST_CODE = 1101;

    /**
     * Starts the system camera for a photo written to a new file in the cache folder and returns
     * that file's content Uri (through the app's FileProvider), which holds the photo once the
     * camera returns.
     */
    public static Uri openCamera(Context context, Fragment fragment) throws IOException {
        File dir = new File(FileUtil.getExternalCacheDir(context), "camera");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        return uri;
    }
}
