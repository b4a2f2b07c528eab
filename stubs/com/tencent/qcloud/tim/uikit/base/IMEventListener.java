// Stand-in: the UI kit's IM event listener.
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {
    public void onConnected() {
    }

    /** The account signed in elsewhere. */
    public void onForceOffline() {
    }
}
