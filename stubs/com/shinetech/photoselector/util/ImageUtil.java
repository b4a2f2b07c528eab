// Stand-in: the photo selector's image helpers (scale, save, hash, size, read).
package com.shinetech.photoselector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class ImageUtil {

    private static final int MAX_SIDE = 1920;

    /** The content hash of a file (SHA-256, hex). */
    public static class HashInfo {
        public String hash;
        public long size;
    }

    /** The bitmap scaled down to fit maxWidth x maxHeight (0: 1920); the same bitmap when it fits. */
    public static Bitmap scaleSize(Bitmap bitmap, int maxWidth, int maxHeight) {
        int w = maxWidth > 0 ? maxWidth : MAX_SIDE;
        int h = maxHeight > 0 ? maxHeight : MAX_SIDE;
        if (bitmap.getWidth() <= w && bitmap.getHeight() <= h) {
            return bitmap;
        }
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /** Writes the bitmap as JPEG into the cache under the name; returns its path (null on failure). */
    public static String bitmap2File(Context context, Bitmap bitmap, String name, int quality) {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static HashInfo hashUri(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            long size = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
                size += n;
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            HashInfo info = new HashInfo();
            info.hash = hex.toString();
            info.size = size;
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Size getImageWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(options.outWidth, options.outHeight);
    }

    /** The bytes behind a file path or content/file uri. */
    public static InputStream getStream(Context context, String uri) throws Exception {
        if (uri.startsWith("content:") || uri.startsWith("file:")) {
            return context.getContentResolver().openInputStream(Uri.parse(uri));
        }
        return new FileInputStream(uri);
    }

    /** The bitmap scaled to fit width x height, at most about maxKb when stored as JPEG. */
    public static Bitmap compressImage(Bitmap bitmap, int width, int height, int maxKb) {
        Bitmap scaled = scaleSize(bitmap, width, height);
        int quality = 90;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
