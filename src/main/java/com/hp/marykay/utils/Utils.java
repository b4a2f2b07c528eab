/*
 * Static helpers: a 64-bit CRC of strings over a lazily built table, sample-size and resize math
 * for bitmaps, a cached navigation bar height, and dialogs and toasts shown on the activity that
 * BaseApplication reports as current. Toasts go through a main-looper Handler, so any thread may
 * request them. The CRC table and the bar height are static state shared by all callers.
 */
package com.hp.marykay.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hp.marykay.BaseApplication;

public class Utils {

    private static final long INITIALCRC = -1L;
    private static final int UNCONSTRAINED = -1;
    private static final long POLY64REV = 0x95AC9329AC4BC9B5L;
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached result of getNewNavigationBarHeight. Zero also means "not yet computed", so on a
     * device that reports no bar the lookup runs again on each call.
     */
    private static int navigationBarHeight =0 ;
    private static boolean init = false;
    private static long[] CRCTable = new long[256];


    /**
     * Returns the high 32 bits of Crc64Long followed by the low 32 bits, each in hex. Null yields
     * null, while an empty string hashes to 0 and prints as "00".
     */
    public static final String Crc64(String str) {
        if (str == null) {
            return null;
        } else {
            long crc64 = Crc64Long(str);
            return Integer.toHexString((int) (crc64 >> 32)) + Integer.toHexString((int) crc64);
        }
    }

    public static final long Crc64Long(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        if (!init) {

            // Each table entry is its byte value run through eight shift-right rounds, XORing in
            // POLY64REV whenever the dropped bit was 1. The init flag makes this run only once.
            for (int i = 0; i < 256; ++i) {
                long part = (long) i;
                for (int j = 0; j < 8; ++j) {
                    long value = ((int) part & 1) != 0 ? (POLY64REV ^ (part >> 1)) : (part >> 1);
                    part = value;
                }
                CRCTable[i] = part;
            }
            init = true;
        }

        long crc = INITIALCRC, index;
        for (int i = 0, len = str.length(); i < len; ++i) {
            // Only the low 8 bits of each char take part, because the XOR is masked with 0xff
            // before indexing.
            index = (crc ^ str.charAt(i)) & 0xff;
            crc = (crc >> 8) ^ CRCTable[(int) index];
        }
        return crc;
    }

    /**
     * Derives a decode sample size from options.outWidth and outHeight. lowerBound is the smallest
     * factor that keeps the pixel count within maxNumOfPixels, and upperBound is the largest that
     * keeps both sides at least minSideLength. For 4000x3000 with a 1,000,000-pixel cap, sqrt(12)
     * is about 3.46, so lowerBound is 4. With no side limit, upperBound is 128, and 4 is returned;
     * when the two bounds conflict, the pixel cap wins.
     */
    public static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == UNCONSTRAINED) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixels == UNCONSTRAINED) &&
                (minSideLength == UNCONSTRAINED)) {
            return 1;
        } else if (minSideLength == UNCONSTRAINED) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Rounds the initial size up to a power of two while it is at most 8, and above that to the
     * next multiple of 8: 5 becomes 8, and 10 becomes 16.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    // 获取虚拟按键栏高度
    public static int getNewNavigationBarHeight(Context context)
    {
        // Reads the platform dimen navigation_bar_height. If that resource is missing, or any
        // exception occurs, the cached value is left at 0.
        if(navigationBarHeight != 0){
            return navigationBarHeight;
        }
        try{
            Resources res =context.getResources();
            int resourceId=res.getIdentifier("navigation_bar_height","dimen","android");
            if(resourceId>0){//有导航栏

                navigationBarHeight = res.getDimensionPixelSize(resourceId);
            }else {

                navigationBarHeight = 0;
            }

            return navigationBarHeight;
        }catch (Exception ex){
            navigationBarHeight = 0;
            return navigationBarHeight;
        }
    }

    /**
     * Scales b down so its longer side equals maxSize, keeping the aspect ratio with integer
     * division: 1200x800 with maxSize 600 becomes 600x400. A square bitmap is measured by its
     * height, and one already within maxSize is returned as the same instance.
     */
    public static final Bitmap resizeBitmap(Bitmap b, int maxSize) {
        Bitmap resizedBitmap;
        int width = b.getWidth();
        int height = b.getHeight();
        int newWidth = -1;
        int newHeight = -1;
        boolean resize = false;
        if (width > height) {
            if (width > maxSize) {
                newHeight = (height * maxSize) / width;
                newWidth = maxSize;
                resize = true;
            } else {
                newHeight = maxSize;
                newWidth = width;
                resize = false;
            }
        } else {
            if (height > maxSize) {
                newWidth = (width * maxSize) / height;
                newHeight = maxSize;
                resize = true;
            } else {
                newHeight = maxSize;
                newWidth = width;
                resize = false;
            }
        }
        if (resize) {
            resizedBitmap = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
        } else {
            resizedBitmap = b;
        }
        return resizedBitmap;
    }


    /**
     * Builds the alert on the current activity with a single button that closes it. Any failure,
     * such as there being no current activity, is printed and swallowed.
     */
    public static void showDialog(String msg, String title) {
        try {
            Context context = BaseApplication.getInstance().getCurrentActivity();
            new AlertDialog.Builder(context)
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setMessage(msg)
                    .setTitle(title)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures inside the posted runnable are only printed, never rethrown to the caller.
     */
    public static void showToast(final String info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context=BaseApplication.getInstance().getCurrentActivity();
                    Toast.makeText(context, info, 2000).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same as the String overload, but first resolves info as a string resource through the
     * application's resources.
     */
    public static void showToast(final int info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context=BaseApplication.getInstance().getCurrentActivity();
                    Toast.makeText(context,
                            BaseApplication.getInstance().getResources().getString(info), 2000).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
