// Stand-in: the IM SDK's message calls, working on the in-process store of V2TIMConversationManager.
// A message inserted with another sender than the signed-in user counts as received: it is unread
// and goes to the message listeners.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = newMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        message.customElem = new V2TIMCustomElem(data == null ? new byte[0] : data);
        return message;
    }

    private static V2TIMMessage newMessage(int elemType) {
        V2TIMMessage message = new V2TIMMessage();
        message.msgID = UUID.randomUUID().toString();
        message.timestamp = System.currentTimeMillis() / 1000;
        message.elemType = elemType;
        return message;
    }

    /** Stores the message in the signed-in user's conversation with userID, sent by sender. */
    public String insertC2CMessageToLocalStorage(V2TIMMessage msg, String userID, String sender,
                                                 V2TIMValueCallback<V2TIMMessage> callback) {
        Map<String, V2TIMConversation> map = V2TIMConversationManager.conversations();
        if (map == null || msg == null || userID == null || userID.isEmpty()) {
            if (callback != null) {
                callback.onError(V2TIMConversationManager.ERR_NOT_LOGGED_IN, map == null ? "not logged in" : "invalid message");
            }
            return null;
        }
        msg.userID = userID;
        msg.sender = sender;
        msg.self = sender == null || sender.equals(V2TIMManager.getInstance().getLoginUser());
        msg.read = msg.self;
        synchronized (V2TIMConversationManager.class) {
            V2TIMConversation conversation = map.get(userID);
            if (conversation == null) {
                conversation = new V2TIMConversation(userID);
                map.put(userID, conversation);
            }
            conversation.messages.add(msg);
        }
        if (callback != null) {
            // Here the callback, and then any listeners, run on the caller's thread before this
            // method returns, unlike the real SDK, which stores the message and reports the result
            // later through the callback.
            callback.onSuccess(msg);
        }
        if (!msg.self) {
            for (V2TIMAdvancedMsgListener listener : listeners) {
                listener.onRecvNewMessage(msg);
            }
        }
        return msg.msgID;
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markAsRead(userID, callback);
    }

    /** The store keeps a group's conversation under its group id, as it keeps a peer's under the user id. */
    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markAsRead(groupID, callback);
    }

    private static void markAsRead(String userID, V2TIMCallback callback) {
        Map<String, V2TIMConversation> map = V2TIMConversationManager.conversations();
        if (map == null) {
            callback.onError(V2TIMConversationManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (V2TIMConversationManager.class) {
            V2TIMConversation conversation = map.get(userID);
            if (conversation != null) {
                for (V2TIMMessage message : conversation.messages) {
                    message.read = true;
                }
            }
        }
        callback.onSuccess();
    }
}
