// Stand-in: the IM SDK's conversation list. There is no IM server here: each signed-in user's
// conversations live in this process (STORE), filled by V2TIMMessageManager.insertC2CMessageToLocalStorage.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    /** Owner user id -> peer user id -> conversation. */
    static final Map<String, Map<String, V2TIMConversation>> STORE = new HashMap<>();

    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    /** The signed-in user's conversations, or null when nobody is signed in. */
    static synchronized Map<String, V2TIMConversation> conversations() {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            return null;
        }
        Map<String, V2TIMConversation> map = STORE.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            STORE.put(owner, map);
        }
        return map;
    }

    /** Newest conversation first; nextSeq is the index to continue from. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        Map<String, V2TIMConversation> map = conversations();
        if (map == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all;
        synchronized (V2TIMConversationManager.class) {
            all = new ArrayList<>();
            for (V2TIMConversation conversation : map.values()) {
                if (conversation.getLastMessage() != null) {
                    all.add(conversation);
                }
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(b.getLastMessage().timestamp, a.getLastMessage().timestamp));
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(all.size(), from + count);
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        Map<String, V2TIMConversation> map = conversations();
        if (map == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (V2TIMConversationManager.class) {
            map.values().removeIf(conversation -> conversation.getConversationID().equals(conversationID));
        }
        callback.onSuccess();
    }
}
