// Stand-in: the video player library's listener for events the covers send (obfuscated name kept).
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface j {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
