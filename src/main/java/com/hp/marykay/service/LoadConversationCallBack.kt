package com.hp.marykay.service

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider

/**
 * Receives the loaded conversations: keeps the provider, sends the list to the page, keeps
 * sending it on later changes through onChange, and marks the conversations read when asked.
 */
internal class LoadConversationCallBack(
    private val read: Boolean,
    private val model: TUiDataModel,
    private val onChange: ConversationProvider.DataChangeCallBack?
) : IUIKitCallBack {

    override fun onSuccess(data: Any?) {
        val provider = data as? ConversationProvider ?: return
        TUiDataModel.provider = provider
        provider.setCallBack(onChange)
        model.converData(provider.dataSource, LoadOnSuccessCallback(model))
        if (read) {
            model.setRead(provider.dataSource)
        }
    }

    override fun onError(module: String?, errCode: Int, errMsg: String?) {
    }
}
