/*
 * Connects chat SDK conversation data to a WVJBWebView page. init and getUnReadMsg start the TUI
 * kit login from the main looper. load asks ConversationManagerKit for conversations, and on each
 * data change converData turns the ConversationInfo list into JSON. It fills in contact names and
 * avatars over HTTP and sends the result to the page's getSelfChatMessagesListener handler.
 * setRead marks unread conversations read, and clean drops the web view and service callback so
 * that later results go nowhere.
 */
package com.hp.marykay.service

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.hp.marykay.cus.jsbridge.WVJBWebView
import com.hp.marykay.model.tuikit.IMContactIds
import com.hp.marykay.model.tuikit.IMContactResponse
import com.hp.marykay.net.HttpMessageApi
import com.mk.tuikit.MKTUiService
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants
import com.tencent.qcloud.tim.uikit.utils.TUIKitUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class TUiDataModel {

    var setRead = false
    var callbackInit: MKTUiService.TUiLoginCallBack? = null
    var callbackUnRead: MKTUiService.TUiLoginCallBack? = null
    var webView: WVJBWebView? = null

    fun getUnReadMsg(callback: TUIKitUtils.UnReadMessageCallback) {
        // Both the callback wrapping and the initTUiKit call run on the main thread, after this
        // method has returned.
        Handler(Looper.getMainLooper()).post {
            callbackUnRead = UnReadMessageLoginCallBack(callback)
            callbackUnRead?.let {
                MKTUiService.instence.initTUiKit(it)
            }
        }
    }

    fun init(
        setRead: Boolean = false, callback: MKTUiService.TUiLoginCallBack?
    ) {
        this.setRead = setRead
        // The shared provider's data callback is cleared right away, before the posted login runs.
        provider?.setCallBack(null)
        Handler(Looper.getMainLooper()).post {
            callbackInit = InitLoginCallBack(callback, this)
            callbackInit?.let {
                MKTUiService.instence.initTUiKit(it)
            }
        }

    }

    fun analyticsData(context: Context, key: String, bundle: Bundle) {
    }

    fun clean() {
        MKTUiService.instence.callBack = null
        // After this, pushes are skipped, because they go through webView, which is now null.
        webView = null
    }

    fun load(read: Boolean) {

        var loadOnSuccessCallback: ConversationProvider.DataChangeCallBack? = null

        loadOnSuccessCallback = ConversationProvider.DataChangeCallBack { dataSource ->
            if (webView?.isAttachedToWindow == true) {
                converData(dataSource) { json ->
                    webView?.callHandlerDs("getSelfChatMessagesListener", arrayOf(json))
                }
            }
        }

        // The read flag and the push callback are handed together to LoadConversationCallBack
        // along with this model.
        ConversationManagerKit.getInstance().loadConversation(
            LoadConversationCallBack(
                read,
                this,
                loadOnSuccessCallback
            )
        )
    }

    fun setRead(infos: List<ConversationInfo>?) {
        val readList = ArrayList<ConversationInfo>()
        if (infos != null) {
            readList.addAll(infos)
        }
        // Drains a copy from the front, so a null list does nothing and the caller's list is left
        // unchanged. Conversations with no unread messages are skipped, and each other one is
        // marked read by id as a group or one-to-one chat.
        while (readList.size > 0) {
            val info = readList.removeAt(0)
            if (info.unRead > 0) {
                if (info.isGroup) {
                    V2TIMManager.getMessageManager()
                        .markGroupMessageAsRead(info.id, MarkReadCallback())
                } else {
                    V2TIMManager.getMessageManager()
                        .markC2CMessageAsRead(info.id, MarkReadCallback())
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every instance; init clears its data callback.
         */
        var provider: ConversationProvider? = null
    }


    /**
     * Invokes callback with {"list": [...]}, one item per conversation. With a null or empty
     * source it calls back at once with an empty list and makes no request.
     */
    fun converData(mDataSource: List<ConversationInfo>?, callback: (JSONObject) -> Unit) {

        val mdata = JSONObject()
        val array = JSONArray()
        mDataSource?.let { datas ->

            for (data: ConversationInfo in datas) {
                val item = JSONObject()
                item.put("conversationID", data.conversationId)
                if (data.isGroup) {
                    item.put("groupID", data.id)
                } else {
                    item.put("userID", data.id)
                }
                item.put("unreadCount", data.unRead)
                item.put("title", data.title)
                data.lastMessage?.let {
                    // For status 275 the message's extra text is overwritten in place with one of
                    // three fixed texts chosen by isSelf, then isGroup. In groups the sender is
                    // the group name card, or fromUser when that card is empty.
                    if (it.status == 275) {
                        if (it.isSelf) {
                            it.extra = "您撤回了一条消息"
                        } else if (it.isGroup) { //对方//是否群聊消息
                            //如果有群名片，优先显示群名片
                            val showName: String = if (TextUtils.isEmpty(it.groupNameCard)) {
                                it.fromUser
                            } else {
                                it.groupNameCard
                            }
                            it.extra = TUIKitConstants.covert2HTMLString(showName) + "撤回了一条消息"
                        } else {
                            it.extra = "对方撤回了一条消息"
                        }
                    }

                    item.put("subTitle", it.extra)
                    // msgTime is in seconds and Date takes milliseconds, so 90 becomes
                    // Date(90000).
                    val date = Date(it.msgTime * 1000)
                    item.put("timeString", DateTimeUtil.getTimeFormatText(date))
                    item.put("timestamp", it.msgTime)
                }

                data.iconUrlList?.let { l ->
                    if (l.size > 0) {
                        // The first String entry containing http becomes faceUrl; without one, an
                        // empty faceUrl is added below so that every item has the key.
                        for (en in l) {
                            if (en is String && en.contains("http")) {
                                item.put("faceUrl", en)
                                break
                            }
                        }
                    }
                }
                if (!item.has("faceUrl")) {
                    item.put("faceUrl", "")
                }
                array.put(item)
            }
        }

        mdata.put("list", array)
        if (array.length() == 0) {
            callback(mdata)
            return
        }

        val ids = ArrayList<String>()

        for (i in 0 until array.length()) {
            val jb = array.getJSONObject(i)
            if (jb.has("userID")) {
                ids.add(jb.getString("userID"))
            }
        }

        val imContactIds = IMContactIds()

        // Every conversation id is sent, group ids included, but only items with a userID can
        // match a result below.
        mDataSource?.forEach {
            imContactIds.contact_ids.add(it.id)
        }

        // When getContacts returns null, no request is made and callback is never invoked; on a
        // request error the list is delivered without contact data.
        HttpMessageApi.getContacts(imContactIds)?.request(object :
            CObserver<IMContactResponse>() {
            override fun onError(e: Throwable) {
                super.onError(e)
                callback(mdata)
            }

            override fun onNext(response: IMContactResponse) {

                // Contacts with id 0 are dropped, and the rest are keyed by id as a string to
                // match the userID strings. A matched item gets nick_name as its title and
                // head_image_url as its faceUrl. Group items have no userID, so optString gives an
                // empty string, which never matches.
                val cs = response.consultants?: ArrayList()
                val fcs = cs.filter {
                    it.contact_id != 0L
                }
                val fMap = fcs.associateBy {
                    it.contact_id.toString()
                }
                for (i in 0 until array.length()) {
                    array.optJSONObject(i)?.let { item ->
                        fMap[item.optString("userID")]?.let {
                            item.put("title", it.nick_name)
                            item.put("faceUrl", it.head_image_url)
                        }
                    }
                }
                callback(mdata)
            }
        })

    }

}
