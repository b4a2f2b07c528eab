/*
 * Small device queries: the screen width in pixels from the context's display metrics, the type of
 * the active network connection or -1 when there is none, and the device id held by the app's
 * settings singleton.
 */
package com.mk.live.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hp.marykay.config.MKCSettings;

public class SystemUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The type of the connected network: ConnectivityManager.TYPE_MOBILE (0), TYPE_WIFI (1), ...;
     * -1 without a connection.
     */
    public static int getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is handled like having no active network, so the method returns -1
        // instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * The app's device id.
     */
    public static String getDeviceId(Context context) {
        return MKCSettings.INSTANCE.getDeviceId();
    }
}
