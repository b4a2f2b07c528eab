package com.hp.marykay.cus.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.utils.Mime;

import java.io.File;

/** Where downloaded and saved files go, and the helpers around them. */
public class DownLoadTask {

    /** The MIME type of a file name ("application/octet-stream" when unknown). */
    public static String guessMimeType(String fileName) {
        return Mime.getFileContentType(fileName);
    }

    /**
     * The file a saved file of this type goes to: the name (last part of the path) in the app's
     * pictures ("photo", "image"), movies ("video") or downloads folder.
     */
    public static File getSavePath(String path, String type) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String folder = Environment.DIRECTORY_DOWNLOADS;
        if ("photo".equals(type) || "image".equals(type)) {
            folder = Environment.DIRECTORY_PICTURES;
        } else if ("video".equals(type)) {
            folder = Environment.DIRECTORY_MOVIES;
        }
        File dir = BaseApplication.getInstance().getExternalFilesDir(folder);
        if (dir == null) {
            dir = new File(BaseApplication.getInstance().getFilesDir(), folder);
        }
        return new File(dir, name);
    }

    /** Tells the user where the file was saved. */
    public static void toast(final File file) {
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(BaseApplication.getInstance(), "已保存：" + file.getName(), Toast.LENGTH_SHORT).show());
    }
}
