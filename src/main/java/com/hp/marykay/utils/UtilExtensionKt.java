/*
 * Turns a boolean into a View visibility constant: true gives VISIBLE, and false gives GONE or
 * INVISIBLE depending on the method.
 */
package com.hp.marykay.utils;

import android.view.View;

public final class UtilExtensionKt {

    public static final int getVisibilityDefaultGone(boolean condition) {
        return condition ? View.VISIBLE : View.GONE;
    }

    public static final int getVisibilityDefaultInvisible(boolean condition) {
        return condition ? View.VISIBLE : View.INVISIBLE;
    }

}
