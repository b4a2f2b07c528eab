// Stand-in: a one-to-one conversation of the signed-in user, with its messages kept in-process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final String userID;
    final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public int getType() {
        return V2TIM_C2C;
    }

    public String getUserID() {
        return userID;
    }

    /** The peer's nickname from its IM profile, else its user id. */
    public String getShowName() {
        // Only the nickname and then the user id are tried; the real SDK shows the peer's friend
        // remark ahead of the nickname in one-to-one conversations.
        V2TIMUserFullInfo info = V2TIMManager.PROFILES.get(userID);
        return info != null && info.getNickname() != null && !info.getNickname().isEmpty() ? info.getNickname() : userID;
    }

    public String getFaceUrl() {
        V2TIMUserFullInfo info = V2TIMManager.PROFILES.get(userID);
        return info == null ? null : info.getFaceUrl();
    }

    public int getUnreadCount() {
        int count = 0;
        for (V2TIMMessage message : messages) {
            if (!message.read) {
                count++;
            }
        }
        return count;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
