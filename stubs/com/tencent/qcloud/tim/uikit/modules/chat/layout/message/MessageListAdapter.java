// Stand-in: of the UI kit's chat message list adapter only its app-wide history cache is kept,
// which clearChatHistory empties before another account signs in.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter {
    private static final List<MessageInfo> CHAT_HISTORY = new ArrayList<>();

    public static void clearChatHistory() {
        synchronized (CHAT_HISTORY) {
            CHAT_HISTORY.clear();
        }
    }
}
