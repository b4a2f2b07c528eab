/*
 * Re-encodes a bitmap as JPEG at falling quality until it fits a size limit in kilobytes,
 * returning the bytes, or null on any failure.
 */
package com.hp.marykay.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * 压缩图片质量
     *
     * @param src
     * @param imgSize     图片宽度
     * @param imgMaxSize  图片最大宽度
     * @param maxSize     最大kb
     * @return
     */
    public static byte[] compressImageToByteArray(Bitmap src, int imgSize, int imgMaxSize, int maxSize) {
        try {
            int width = src.getWidth();
            int height = src.getHeight();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Quality runs 100, 100, 95, down to 5, stopping once the size in whole KB (bytes /
            // 1024, rounded down) is at most maxSize or quality reaches 0, so the result may still
            // be over maxSize.
            while (baos.toByteArray().length / 1024 > maxSize && quality > 0) {
                baos.reset();// 重置baos即清空baos
                // 这里压缩options%，把压缩后的数据存放到baos中
                src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 5;// 每次都减少5
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
