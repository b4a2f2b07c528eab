// Stand-in: the APM SDK's custom log (the SDK is not served). Writes to logcat.
package com.umeng.umcrash.customlog;

import android.util.Log;

public class UAPMCustomLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
