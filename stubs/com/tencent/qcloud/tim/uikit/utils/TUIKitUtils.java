// Stand-in: the UI kit's helper types; here only the unread-count callback.
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitUtils {
    public interface UnReadMessageCallback {
        void onUnReadCount(int count);
    }
}
