// Stand-in: the UI kit's group-chat manager. Group chats are not kept by the in-process IM
// stand-in, so it only exists as the one shared instance.
package com.tencent.qcloud.tim.uikit.modules.chat;

public class GroupChatManagerKit {
    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }
}
