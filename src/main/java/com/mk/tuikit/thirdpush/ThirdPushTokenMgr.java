package com.mk.tuikit.thirdpush;

import android.util.Log;

/**
 * Hands the device's third-party push token to the IM service, so that messages received while
 * the app is closed arrive as pushes.
 */
public class ThirdPushTokenMgr {
    private static final String TAG = "ThirdPushTokenMgr";
    private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();

    public static ThirdPushTokenMgr getInstance() {
        return INSTANCE;
    }

    public void setPushTokenToTIM() {
        // The app sets up no third-party push channel, so there is no token to hand over.
        Log.i(TAG, "no push token to hand to the IM service");
    }
}
