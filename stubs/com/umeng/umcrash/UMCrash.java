// Stand-in: the crash/APM SDK's custom-log entry (the SDK needs its common module, which is not served). Writes the log to logcat.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    private static final String TAG = "UMCrash";

    public static void generateCustomLog(String title, String type, String log, boolean withStack, boolean withThreads) {
        Log.w(TAG, type + " | " + title + "\n" + log);
    }
}
