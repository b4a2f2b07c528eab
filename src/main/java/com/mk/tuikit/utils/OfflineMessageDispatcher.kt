package com.mk.tuikit.utils

import android.content.Intent
import android.net.Uri
import com.hp.marykay.BaseApplication
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * Opens the chat an IM push was about. The push carries its payload as the "ext" extra of the
 * intent, or the "ext" query parameter of the link, a JSON object
 * {"sender": user id, "nickname": name, "chatType": 1 one-to-one, 2 group}.
 */
object OfflineMessageDispatcher {

    class OfflineMessageBean(val sender: String, val nickname: String, val chatType: Int)

    /** Null when the push is not an IM message. */
    fun parseOfflineMessage(intent: Intent?, uri: Uri?): OfflineMessageBean? {
        val ext = intent?.getStringExtra("ext")
            ?: uri?.takeIf { it.isHierarchical }?.getQueryParameter("ext")
            ?: return null
        return try {
            val json = JSONObject(ext)
            val sender = json.optString("sender")
            if (sender.isEmpty()) null else OfflineMessageBean(sender, json.optString("nickname"), json.optInt("chatType", 1))
        } catch (e: JSONException) {
            null
        }
    }

    fun redirect(bean: OfflineMessageBean) {
        val chatInfo = ChatInfo()
        chatInfo.type = bean.chatType
        chatInfo.id = bean.sender
        chatInfo.chatName = bean.nickname.ifEmpty { bean.sender }
        val params = HashMap<String, Serializable>()
        params["chatInfo"] = chatInfo
        BaseApplication.getInstance().openPageWithParams("mk:///Native?module=tencent_chat_detail", params)
    }
}
