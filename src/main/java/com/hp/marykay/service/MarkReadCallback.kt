package com.hp.marykay.service

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit

/**
 * After a conversation is marked read, reloads the conversations so the lists and the page show
 * its unread count cleared.
 */
internal class MarkReadCallback : V2TIMCallback {
    override fun onSuccess() {
        ConversationManagerKit.getInstance().loadConversation(null)
    }

    override fun onError(code: Int, desc: String?) {
    }
}
