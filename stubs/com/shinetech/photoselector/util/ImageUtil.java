// Stand-in: the photo selector library's image helpers (not served): scaling, saving, hashing and reading picked images.
package com.shinetech.photoselector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class ImageUtil {
    /** The longest side a scaled image keeps when no limit is given. */
    private static final int DEFAULT_MAX_SIDE = 1920;

    /** The SHA-256 (hex) and byte size of a file. */
    public static class HashInfo {
        public String hash;
        public long size;
    }

    /**
     * Scales the bitmap down to fit maxWidth by maxHeight (0 = the default longest side), keeping
     * its aspect ratio. A bitmap that already fits is returned as it is.
     */
    public static Bitmap scaleSize(Bitmap bitmap, int maxWidth, int maxHeight) {
        int maxW = maxWidth > 0 ? maxWidth : DEFAULT_MAX_SIDE;
        int maxH = maxHeight > 0 ? maxHeight : DEFAULT_MAX_SIDE;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= maxW && h <= maxH) {
            return bitmap;
        }
        float scale = Math.min((float) maxW / w, (float) maxH / h);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /**
     * Writes the bitmap as JPEG at the given quality into the cache folder under name and returns
     * the file's path, or null when it cannot be written.
     */
    public static String bitmap2File(Context context, Bitmap bitmap, String name, int quality) {
        File dir = new File(context.getCacheDir(), "photoselector");
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Null when the file cannot be read. */
    public static HashInfo hashUri(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            long size = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
                size += len;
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

    /** The image's width and height in pixels, read from its header (0 by 0 when unreadable). */
    public static Size getImageWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Size(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    /** A stream of a file path or a content/file uri. */
    public static InputStream getStream(Context context, String uri) throws IOException {
        if (uri.startsWith("content:") || uri.startsWith("file:")) {
            return context.getContentResolver().openInputStream(Uri.parse(uri));
        }
        return new FileInputStream(uri);
    }
}
