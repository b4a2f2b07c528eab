package com.mk.tuikit

import android.os.Handler
import android.os.Looper
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit

/**
 * The app's hook into the IM SDK for a signed-in user: a received message reloads the conversation
 * list, so the pages showing it get the new message and unread count.
 */
object MKCTUiModule {
    private var msgListener: V2TIMAdvancedMsgListener? = null

    /** One listener at a time: a new sign-in replaces the previous user's. */
    fun addMsgListener(userId: String) {
        msgListener?.let { V2TIMManager.getMessageManager().removeAdvancedMsgListener(it) }
        val listener = object : V2TIMAdvancedMsgListener() {
            override fun onRecvNewMessage(msg: V2TIMMessage?) {
                Handler(Looper.getMainLooper()).post {
                    if (V2TIMManager.getInstance().loginUser == userId) {
                        ConversationManagerKit.getInstance().loadConversation(null)
                    }
                }
            }
        }
        msgListener = listener
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)
    }
}
