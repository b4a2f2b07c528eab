/*
 * Shows short toasts from any thread by posting each one to a handler bound to the main looper.
 */
package com.mk.push.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 在主线程显示toast
 */
public class ToastUtil {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String message) {
        // The toast appears later, after this method returns, even when called on the main thread.
        handler.post(() -> {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        });
    }
}
