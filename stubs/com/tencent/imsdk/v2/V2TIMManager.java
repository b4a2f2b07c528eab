// Stand-in: the IM SDK's entry point. The served SDK (com.tencent.imsdk:imsdk) does its work in
// Android-only native libraries and talks to the vendor's servers, so neither runs here; this one
// keeps sign-in state, profiles, conversations and messages in this process. Any non-empty user
// signature is accepted (the backend stand-in issues them).
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Every user's profile, by user id: what setSelfInfo stored. */
    static final Map<String, V2TIMUserFullInfo> PROFILES = new ConcurrentHashMap<>();

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private boolean initialized;
    private String loginUser;
    private int loginStatus = V2TIM_STATUS_LOGOUT;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    /** There is no server to reach, so the connection succeeds at once. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onConnectSuccess();
        }
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            callback.onError(6013, "sdk not init");
            return;
        }
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(70001, "invalid user id or sig");
            return;
        }
        loginUser = userID;
        loginStatus = V2TIM_STATUS_LOGINED;
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(V2TIMConversationManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        info.userID = loginUser;
        PROFILES.put(loginUser, info);
        callback.onSuccess();
    }
}
