// Stand-in: the IM SDK's result callback (the served SDK runs on native code only; see V2TIMManager).
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
