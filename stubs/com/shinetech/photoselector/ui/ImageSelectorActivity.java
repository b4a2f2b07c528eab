// Stand-in: the photo selector screen. It lets the system picker choose one image (one video for
// type 2), copies it into the cache, keeps it in PSManager and returns RESULT_OK to the caller
// (editing and the camera option are not offered).
package com.shinetech.photoselector.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.shinetech.photoselector.core.PSManager;
import com.shinetech.photoselector.entity.PSPhotoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSelectorActivity extends Activity {

    private static final int PICK = 1;

    public static void composePostNavToMedia(Context context, int maxCount, int requestCode, boolean edit, int type) {
        composePostNavToMedia(context, maxCount, requestCode, edit, type, false);
    }

    public static void composePostNavToMedia(Context context, int maxCount, int requestCode, boolean edit, int type, boolean takePhoto) {
        PSManager.getInstance().getPhotos().clear();
        Intent intent = new Intent(context, ImageSelectorActivity.class).putExtra("type", type);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(video() ? "video/*" : "image/*"), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), "picked_" + System.nanoTime() + (video() ? ".mp4" : ".jpg"));
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                PSManager.getInstance().getPhotos().add(new PSPhotoEntity(file.getAbsolutePath()));
                setResult(RESULT_OK);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean video() {
        return getIntent().getIntExtra("type", 1) == 2;
    }
}
