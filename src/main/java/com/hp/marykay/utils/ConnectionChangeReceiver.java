/*
 * Receives connectivity broadcasts, checks the mobile and Wi-Fi networks, and republishes the
 * result as a "receiver_net_connection_status" broadcast with a boolean extra, also passing it to
 * an optional callback. The state counts as connected when either network is connected.
 */
package com.hp.marykay.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    private NetWorkCallBack netWorkCallBack;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        Intent sendIntent = new Intent("receiver_net_connection_status");

        // Reports disconnected when neither network is connected. A null network info counts
        // as not connected.
        if ((mobileNetInfo == null || !mobileNetInfo.isConnected()) &&
                (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            sendIntent.putExtra("net_connection_status", false);
            context.sendBroadcast(sendIntent);
            if (netWorkCallBack != null) {
                netWorkCallBack.onNetWorkChange(false);
            }
        } else {
            if (netWorkCallBack != null) {
                netWorkCallBack.onNetWorkChange(true);
            }
            sendIntent.putExtra("net_connection_status", true);
            context.sendBroadcast(sendIntent);
        }

    }

    /**
     * Replaces any previous callback; null turns callbacks off.
     */
    public void setNetWorkCallBack(NetWorkCallBack callBack) {
        this.netWorkCallBack = callBack;
    }

    public interface NetWorkCallBack {
        public void onNetWorkChange(boolean isConnect);
    }
}
