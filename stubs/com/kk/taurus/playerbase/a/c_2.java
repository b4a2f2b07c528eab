// Stand-in: the video player library's handler of the covers' requests (obfuscated name kept):
// pause, resume and seek reach the video view; subclasses add their own codes.
package com.kk.taurus.playerbase.a;

import android.os.Bundle;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class c_2 {
    public void onAssistHandle(BaseVideoView bv, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case BaseCover.CODE_REQUEST_PAUSE:
                bv.pause();
                break;
            case BaseCover.CODE_REQUEST_RESUME:
                bv.K();
                break;
            case BaseCover.CODE_REQUEST_SEEK:
                if (bundle != null) {
                    bv.seekTo(bundle.getInt("int_data"));
                }
                break;
            default:
                break;
        }
    }
}
