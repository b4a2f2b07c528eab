// Stand-in: the UI kit's conversation manager. It loads the signed-in user's conversations from
// the IM stand-in into the one shared ConversationProvider, pinned ones first, then newest first;
// pins are kept per user for the life of the process.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationManagerKit {
    private static final String TAG = "ConversationManagerKit";
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    final ConversationProvider provider = new ConversationProvider();
    /** User id -> ids of the conversations that user pinned. */
    private final Map<String, Set<String>> topIds = new HashMap<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Fills the provider and hands it to the callback (which may be null). */
    public void loadConversation(final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, 1000, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<ConversationInfo> infos = new ArrayList<>();
                Set<String> tops = tops();
                for (V2TIMConversation conversation : result.getConversationList()) {
                    ConversationInfo info = new ConversationInfo();
                    info.setConversationId(conversation.getConversationID());
                    // Every conversation becomes a one-to-one row in this stub, keyed by the
                    // peer's user id; the UI kit instead sets the group flag from the conversation
                    // type and uses the group id for group conversations.
                    info.setId(conversation.getUserID());
                    info.setGroup(false);
                    info.setTitle(conversation.getShowName());
                    info.setUnRead(conversation.getUnreadCount());
                    info.setTop(tops.contains(conversation.getConversationID()));
                    if (conversation.getFaceUrl() != null) {
                        info.getIconUrlList().add(conversation.getFaceUrl());
                    }
                    if (conversation.getLastMessage() != null) {
                        info.setLastMessage(MessageInfoUtil.convertTIMMessage(conversation.getLastMessage()));
                        info.setLastMessageTime(conversation.getLastMessage().getTimestamp());
                    }
                    infos.add(info);
                }
                sort(infos);
                provider.setDataSource(infos);
                if (callBack != null) {
                    callBack.onSuccess(provider);
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "load conversations failed: " + code + " " + desc);
                if (callBack != null) {
                    callBack.onError(TAG, code, desc);
                }
            }
        });
    }

    /** Pins the conversation, or unpins a pinned one. */
    public void setConversationTop(int position, ConversationInfo info) {
        Set<String> tops = tops();
        info.setTop(!info.isTop());
        if (info.isTop()) {
            tops.add(info.getConversationId());
        } else {
            tops.remove(info.getConversationId());
        }
        List<ConversationInfo> infos = new ArrayList<>(provider.getDataSource());
        sort(infos);
        provider.setDataSource(infos);
    }

    public void deleteConversation(int position, final ConversationInfo info) {
        V2TIMManager.getConversationManager().deleteConversation(info.getConversationId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                tops().remove(info.getConversationId());
                List<ConversationInfo> infos = new ArrayList<>(provider.getDataSource());
                infos.remove(info);
                provider.setDataSource(infos);
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "delete conversation failed: " + code + " " + desc);
            }
        });
    }

    /** Empties the list when the user signs out. */
    public void destroyConversation() {
        provider.setDataSource(new ArrayList<ConversationInfo>());
    }

    private Set<String> tops() {
        String user = V2TIMManager.getInstance().getLoginUser();
        Set<String> tops = topIds.get(user);
        if (tops == null) {
            tops = new HashSet<>();
            topIds.put(user, tops);
        }
        return tops;
    }

    private static void sort(List<ConversationInfo> infos) {
        Collections.sort(infos, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
    }
}
