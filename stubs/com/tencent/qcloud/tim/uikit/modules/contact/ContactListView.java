// Stand-in: the UI kit's contact list. The first three rows are the fixed entries (new contacts,
// group chats, black list); the contacts after them are the peers of the signed-in user's
// one-to-one conversations in the IM stand-in (it keeps no separate friend list).
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    private final List<ContactItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                int pad = dp(12);
                row.setPadding(pad, pad, pad, pad);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(dp(40), dp(40)));
                TextView name = new TextView(parent.getContext());
                name.setTextColor(Color.BLACK);
                name.setPadding(pad, 0, 0, 0);
                row.addView(name);
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ContactItemBean bean = data.get(position);
                LinearLayout row = (LinearLayout) holder.itemView;
                ((TextView) row.getChildAt(1)).setText(bean.getNickname());
                ImageView avatar = (ImageView) row.getChildAt(0);
                if (bean.getAvatarurl() != null && !bean.getAvatarurl().isEmpty()) {
                    Glide.with(avatar).load(bean.getAvatarurl()).into(avatar);
                } else {
                    avatar.setImageDrawable(null);
                }
                row.setOnClickListener(v -> {
                    int at = holder.getAdapterPosition();
                    if (onItemClickListener != null && at != NO_POSITION) {
                        onItemClickListener.onItemClick(at, data.get(at));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<ContactItemBean> getData() {
        return data;
    }

    public void loadDataSource() {
        V2TIMManager.getConversationManager().getConversationList(0, 1000, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                data.clear();
                data.add(new ContactItemBean("new_friend", "新的联系人", null));
                data.add(new ContactItemBean("group", "群聊", null));
                data.add(new ContactItemBean("black_list", "黑名单", null));
                for (V2TIMConversation conversation : result.getConversationList()) {
                    data.add(new ContactItemBean(conversation.getUserID(), conversation.getShowName(), conversation.getFaceUrl()));
                }
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e("ContactListView", "load contacts failed: " + code + " " + desc);
            }
        });
    }
}
