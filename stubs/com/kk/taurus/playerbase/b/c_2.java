// Stand-in: the video player library's set-up (obfuscated name kept); nothing to set up here.
package com.kk.taurus.playerbase.b;

import android.content.Context;

public class c_2 {
    public static void a(Context context) {
    }
}
