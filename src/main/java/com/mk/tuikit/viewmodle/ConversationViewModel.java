/*
 * Drives the conversation list page: createView inflates and caches the root, and initView then
 * finds the conversation layout, loads it, and wires three entry points. A row tap opens the chat
 * page for that conversation, the title bar's right button toggles a popup menu, and a long press
 * shows a floating menu of pin/unpin and delete actions at the pressed row. The menu actions live
 * in mConversationPopActions. initPopMenuAction fills that list once, and each time the menu opens
 * the labels are rewritten in place, so the pin label follows the pressed conversation's state.
 */
package com.mk.tuikit.viewmodle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hp.marykay.BaseApplication;
import com.mk.tuikit.R;
import com.mk.tuikit.menu.Menu;
import com.mk.tuikit.view.TUiPageLayout;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConversationViewModel extends TUiBaseViewModle {
    private ConversationLayout mConversationLayout;

    private Menu mMenu;
    private ListView mConversationPopList;//弹框列表
    /**
     * Order matters here: index 0 is pin/unpin and index 1 is delete, because a tap on menu row N
     * runs the action at index N.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();//自定义，长按弹出会话窗口
    private PopDialogAdapter mConversationPopAdapter;//弹框的适配器
    private PopupWindow mConversationPopWindow;//长按弹出会话窗口

    @NotNull
    @Override
    public TUiPageLayout createView(ViewGroup container) {
        TUiPageLayout mIMConversationView = getRootView();
        // Reusing the cached root avoids inflating a second layout for the same view model.
        if (mIMConversationView != null){
            return mIMConversationView;
        }
        mIMConversationView = (TUiPageLayout) LayoutInflater.from(container.getContext())
                .inflate(com.mk.tuikit.R.layout.conversation_fragment, container, false);

        mIMConversationView.setViewModel(this);
        setRootView(mIMConversationView);
        setMContext(container.getContext());
        return mIMConversationView;
    }

    @Override
    public void initView() {
        // Assumes createView already ran, since it searches the cached root for the layout.
        mConversationLayout = (ConversationLayout)this.getRootView().findViewById(R.id.conversation_layout);
        mMenu = new Menu((Activity)getMContext(), mConversationLayout.getTitleBar(),2);
        mConversationLayout.initDefault();
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo messageInfo) {
                startChatActivity(messageInfo);
            }
        });
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int postion, ConversationInfo messageInfo) {
                startPopShow(view, postion, messageInfo);
            }
        });

        //初始化标题栏上方的添加好友按钮事件
        initTitleAction();
        // The long-press listener reads mConversationPopActions only when a press happens, so
        // filling the list after wiring the listener is enough.
        initPopMenuAction();
    }

    /**
     * Builds the pin action first and the delete action second in a local list, then replaces the
     * shared list's contents, so calling this again leaves exactly two actions instead of
     * appending duplicates.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> conversationPopList = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        //消息置顶/取消置顶
        action.setActionName(getMContext().getResources().getString(R.string.chat_top));

        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                // position and data are the conversation row index and conversation passed in by
                // showItemPopMenu, not the index of the menu row.
                mConversationLayout.setConversationTop(position, (ConversationInfo) data);
            }
        });
        conversationPopList.add(action);
        PopMenuAction deleteAction = new PopMenuAction();
        deleteAction.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                mConversationLayout.deleteConversation(position, (ConversationInfo) data);
            }
        });
        deleteAction.setActionName(getMContext().getResources().getString(R.string.chat_delete));
        conversationPopList.add(deleteAction);

        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopList);
    }
    private void initTitleAction() {
        mConversationLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
            }
        });
    }

    private void startPopShow(View view, int position, ConversationInfo conversationInfo) {
        // Anchors the menu halfway down the pressed row; getHeight() / 2 is integer division, so a
        // row at y 300.0 with height 121 gives 300 + 60 = 360.
        int popY = (int) (view.getY() + view.getHeight() / 2);
        showItemPopMenu(position, conversationInfo, view.getX(), popY);
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        // Groups are marked with type 2 and one-to-one chats with type 1; the chat page receives
        // the ChatInfo under the key "chatInfo".
        chatInfo.setType(conversationInfo.isGroup() ? 2 : 1);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        HashMap<String, Serializable> params = new HashMap<>();
        params.put("chatInfo", chatInfo);
        BaseApplication.getInstance().openPageWithParams("mk:///Native?module=tencent_chat_detail", params);
    }

    private void showItemPopMenu(int pos, ConversationInfo conversation, float px, float py) {
        // With no actions there is nothing to show, so no popup is built.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View popView = LayoutInflater.from(getMContext()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = (ListView) popView.findViewById(R.id.pop_menu_list);
        // The listener captures pos and conversation from this call, so each popup acts on the row
        // that opened it. It dismisses through the field, which points at this popup unless a
        // newer one has been shown since.
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PopMenuAction action = mConversationPopActions.get(position);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(pos, conversation);
                }
                mConversationPopWindow.dismiss();
            }
        });

        // Relabels the shared actions to match this conversation: a pinned one shows the unpin
        // string and an unpinned one shows the pin string. Matching is by current text, so an
        // action that already has the right label is left alone, and the delete action never
        // matches.
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            if (conversation.isTop()) {
                String top = getMContext().getResources().getString(R.string.chat_top);
                if (action.getActionName().equals(top)) {
                    action.setActionName(getMContext().getResources().getString(R.string.quit_chat_top));
                }
            } else {
                String top = getMContext().getResources().getString(R.string.quit_chat_top);
                if (action.getActionName().equals(top)) {
                    action.setActionName(getMContext().getResources().getString(R.string.chat_top));
                }
            }
        }
        // A fresh adapter is made for each popup and given the shared list, so it shows the labels
        // set just above.
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        mConversationPopWindow = PopWindowUtil.popupWindow(popView, getRootView(), (int) px, (int) py);
        // The timer captures this popup in a local instead of reading the field, so if a newer
        // popup replaces the field within the 10000 ms delay, only this older one is closed.
        final PopupWindow shownPopWindow = mConversationPopWindow;
        getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                shownPopWindow.dismiss();
            }
        }, 10000);
    }
}
