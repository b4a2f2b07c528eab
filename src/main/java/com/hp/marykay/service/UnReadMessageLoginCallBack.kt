package com.hp.marykay.service

import com.mk.tuikit.MKTUiService
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.utils.TUIKitUtils

/**
 * Once signed in to IM, reports the total unread count of the conversations; a failed sign-in or
 * load reports 0.
 */
internal class UnReadMessageLoginCallBack(private val callback: TUIKitUtils.UnReadMessageCallback) :
    MKTUiService.TUiLoginCallBack {

    override fun success() {
        ConversationManagerKit.getInstance().loadConversation(object : IUIKitCallBack {
            override fun onSuccess(data: Any?) {
                val total = (data as? ConversationProvider)?.dataSource?.sumOf { it.unRead } ?: 0
                callback.onUnReadCount(total)
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                callback.onUnReadCount(0)
            }
        })
    }

    override fun failed() {
        callback.onUnReadCount(0)
    }
}
