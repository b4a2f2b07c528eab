/*
 * Builds a chat-conversation tab page. It lazily inflates a TabPageLayout, sets up the
 * ConversationLayout's list and title bar inside it, and turns a tapped conversation into a
 * tracked navigation event that carries a ChatInfo. initView has to run first, because it finds
 * the views, attaches every click handler and then calls initStyle. rcMessage supplies the target
 * of the last-message row; when it or its targetUrl is null, that click does nothing.
 */
package com.hp.marykay.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.hp.marykay.BaseApplication
import com.hp.marykay.model.message.MessageApp
import com.hp.marykay.ui.BasePageWidget
import com.hp.marykay.ui.TabRcFragment
import com.hp.marykay.utils.DealNavUtil
import com.hp.marykay.view.TabPageLayout
import com.hp.marykay.widget.model.TabPageModel
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import res.DrawableIds
import res.LayoutIds
import res.RDrawable
import res.RId
import res.StringIds
import java.io.Serializable
import java.util.HashMap

/**
 * 聊天消息页面
 */
class TabConversationPageWidget(
    var mContext: Context,
    var pageModel: TabPageModel,
    var fragment: TabRcFragment
) : BasePageWidget() {
    /**
     * The layout is inflated on first access with a null parent, so no parent layout params apply,
     * and the cast fails if the root view is not a TabPageLayout.
     */
    val tabPageView: TabPageLayout by lazy {
        LayoutInflater.from(mContext).inflate(LayoutIds.k, null) as TabPageLayout
    }
    /**
     * This stays null until initView runs, and every later use goes through safe calls, so a
     * missing view just skips that step.
     */
    private var mConversationLayout: ConversationLayout? = null
    private var rcItemReadPoint: View? = null
    private var rcItemLastMsgContent: View? = null
    private var rcItemLastMsg: TextView? = null
    private var rcItemLastMsgTime: TextView? = null
    /**
     * The last-message row handler reads this when the row is clicked, not when initView runs, so
     * setting it later still takes effect.
     */
    var rcMessage: MessageApp? = null


    private fun getRcMessage() {

    }

    override fun getPageId(): String {
        return "Chat"
    }

    override fun initView() {
        tabPageView.setWidget(this)
        mConversationLayout = tabPageView.findViewById<ConversationLayout>(RId.g)
        mConversationLayout?.initDefault()
        // Each tapped row's ConversationInfo is passed on to startChatActivity.
        mConversationLayout?.conversationList?.setOnItemClickListener { view, position, info ->
            startChatActivity(info)
        }

        // These views are looked up inside the conversation layout, and any view that is absent
        // stays null, so its click handler is never attached.
        rcItemReadPoint = mConversationLayout?.findViewById<View>(RId.j)
        rcItemLastMsgContent = mConversationLayout?.findViewById<View>(RId.v)
        rcItemLastMsg = mConversationLayout?.findViewById<TextView>(RId.f)
        rcItemLastMsgTime = mConversationLayout?.findViewById<TextView>(RId.h)
        mConversationLayout?.conversationList?.setOnItemLongClickListener { view, position, info ->

        }
        rcItemLastMsgContent?.setOnClickListener {
            rcMessage?.targetUrl?.let { it1 -> DealNavUtil.dealNav(it1) }
        }
        // initStyle runs only after mConversationLayout is set, because it finds the title bar
        // through that layout.
        initStyle()

        getRcMessage()
    }

    private fun initStyle() {
        val titleBarLayout = mConversationLayout?.findViewById<TitleBarLayout>(RId.i)
        titleBarLayout?.setTitle(mContext.getString(StringIds.c), ITitleBarLayout.POSITION.MIDDLE)
        titleBarLayout?.leftGroup?.visibility = View.VISIBLE
        titleBarLayout?.setLeftIcon(DrawableIds.a)
        titleBarLayout?.setRightIcon(RDrawable.c)
        titleBarLayout?.setOnLeftClickListener {
            fragment.closeFragment()
        }
        mConversationLayout?.conversationList?.setItemAvatarRadius(50)

        // Each tap reads rcHome3Customers from the application properties again, so the current
        // value is used.
        mConversationLayout?.titleBar?.setOnRightClickListener {
            val rcHome3Customers = BaseApplication.getInstance().properties.rcHome3Customers
            DealNavUtil.dealNav(rcHome3Customers)
        }
        mConversationLayout?.titleBar?.rightGroup?.visibility = View.VISIBLE
    }

    private fun initTitleAction() {

    }

    private fun startChatActivity(conversation: ConversationInfo) {
        // For example, a group conversation gives a type of 2, and its id and title are copied
        // into id and chatName.
        val chatInfo = ChatInfo()
        // 2: group chat, 1: single chat
        chatInfo.type = if (conversation.isGroup) 2 else 1
        chatInfo.id = conversation.id
        chatInfo.chatName = conversation.title
        val map = HashMap<String, Serializable>()
        map["chatInfo"] = chatInfo
        map["source_page"] = "rcManager"

        // No activity is started here; the chat opens through a tracked event with a native route,
        // and the map carries chatInfo and source_page "rcManager".
        BaseApplication.getInstance().onEventTracked("mk:///Native?module=tencent_chat_detail", map)
    }

    override fun onFront() {
        super.onFront()
        // The message refresh is repeated each time the page comes to the front, after the base
        // class handling.
        getRcMessage()
    }

    override fun setBackend() {
        super.setBackend()

    }


}
