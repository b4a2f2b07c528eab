package com.hp.marykay.utils;

import android.content.res.Resources;

/**
 * The screen size in pixels, from the system display metrics (no context needed).
 */
public class ScreenUtilsMK {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
