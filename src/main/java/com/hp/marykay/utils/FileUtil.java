package com.hp.marykay.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileUtil {

    /**
     * The app's external cache folder, or its internal cache folder when there is no external
     * storage.
     */
    public static String getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Downloads an image into the cache folder and returns the file. Blocking: call it off the
     * main thread. An HTTP error throws IOException.
     */
    public static File downloadImageToCache(Context context, String url) throws IOException {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name) || !name.contains(".")) {
            name = "image-" + System.currentTimeMillis() + ".jpg";
        }
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, name);
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed " + response.code() + " " + url);
            }
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        }
        return file;
    }

    /**
     * Writes the bitmap in the format the file's extension names (png, webp, else jpeg at full
     * quality).
     */
    public static void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        String name = file.getName().toLowerCase();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (name.endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
        } else if (name.endsWith(".webp")) {
            format = Bitmap.CompressFormat.WEBP;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            out.flush();
        }
    }

    /**
     * The image format of Base64 image data, as a file extension: from a "data:image/x;" prefix,
     * else from the first bytes (png, gif, webp); anything else is "jpg".
     */
    public static String checkImageBase64Format(String base64) {
        if (base64 == null) {
            return "jpg";
        }
        if (base64.startsWith("data:image/")) {
            int end = base64.indexOf(';');
            if (end > 11) {
                String type = base64.substring(11, end);
                return "jpeg".equals(type) ? "jpg" : type;
            }
        }
        if (base64.startsWith("iVBOR")) {
            return "png";
        } else if (base64.startsWith("R0lGOD")) {
            return "gif";
        } else if (base64.startsWith("UklGR")) {
            return "webp";
        }
        return "jpg";
    }
}
