// Stand-in: the video player library's player event listener (obfuscated name kept).
package com.kk.taurus.playerbase.c;

import android.os.Bundle;

public interface e {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
