// Stand-in: the carrier one-key login SDK, for a device whose SIM holds SIM_NUMBER.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

/**
 * Answers on the main thread like the SDK: init 1022, prefetch 1022 with the masked number and the
 * carrier terms, auth 1000 with a token "sy-" + the number (the backend stand-in's one-key login
 * takes it), or 1023 when nothing was prefetched.
 */
public class OneKeyLoginManager {

    static final String SIM_NUMBER = "13800000000";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean prefetched;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        handler.post(() -> listener.getInitStatus(1022, "{\"innerCode\":0,\"innerDesc\":\"init ok\"}"));
    }

    public void clearScripCache(Context context) {
        prefetched = false;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        prefetched = true;
        String masked = SIM_NUMBER.substring(0, 3) + "****" + SIM_NUMBER.substring(7);
        String result = "{\"number\":\"" + masked + "\",\"telecom\":\"CMCC\","
                + "\"protocolName\":\"运营商认证服务协议\","
                + "\"protocolUrl\":\"http://127.0.0.1:8765/carrier/terms\"}";
        handler.post(() -> listener.getPhoneInfoStatus(1022, result));
    }

    public void loginAuth(LoginAuthListener listener) {
        if (!prefetched) {
            handler.post(() -> listener.getLoginTokenStatus(1023, "{\"innerDesc\":\"no prefetched number\"}"));
            return;
        }
        handler.post(() -> listener.getLoginTokenStatus(1000, "{\"token\":\"sy-" + SIM_NUMBER + "\"}"));
    }
}
