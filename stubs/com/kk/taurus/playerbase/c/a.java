// Stand-in: the video player library's bundle pool (obfuscated name kept); a() gives an empty Bundle.
package com.kk.taurus.playerbase.c;

import android.os.Bundle;

public class a {
    public static Bundle a() {
        return new Bundle();
    }
}
