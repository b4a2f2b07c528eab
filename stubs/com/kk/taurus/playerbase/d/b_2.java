// Stand-in: the video player library's log (obfuscated name kept).
package com.kk.taurus.playerbase.d;

import android.util.Log;

public class b_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
