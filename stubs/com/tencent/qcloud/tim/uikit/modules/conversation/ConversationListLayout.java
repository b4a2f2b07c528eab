// Stand-in: the UI kit's conversation list: avatar, title, last message, time and unread count
// per row, pinned rows shaded; rows built in code.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }

    private ConversationProvider provider;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private int avatarRadius;
    private final Runnable refresh = () -> {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    };

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(row(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                bind(holder, provider.getDataSource().get(position));
            }

            @Override
            public int getItemCount() {
                return provider == null ? 0 : provider.getDataSource().size();
            }
        });
    }

    void setDataProvider(ConversationProvider provider) {
        this.provider = provider;
        provider.attachAdapter(refresh);
        refresh.run();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** Rounds the avatars' corners by this many pixels. */
    public void setItemAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private View row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row.addView(new ImageView(context), new LinearLayout.LayoutParams(dp(48), dp(48)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        texts.addView(text(context, 16, Color.BLACK));
        texts.addView(text(context, 13, Color.GRAY));
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(Gravity.END);
        right.addView(text(context, 12, Color.GRAY));
        TextView unread = text(context, 11, Color.WHITE);
        unread.setBackgroundColor(Color.RED);
        unread.setPadding(dp(5), 0, dp(5), 0);
        right.addView(unread, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(right);
        return row;
    }

    private static TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setSingleLine();
        return view;
    }

    private void bind(final ViewHolder holder, ConversationInfo info) {
        LinearLayout row = (LinearLayout) holder.itemView;
        row.setBackgroundColor(info.isTop() ? Color.rgb(0xF0, 0xF0, 0xF0) : Color.WHITE);
        ImageView avatar = (ImageView) row.getChildAt(0);
        Object icon = info.getIconUrlList().isEmpty() ? null : info.getIconUrlList().get(0);
        if (icon != null) {
            (avatarRadius > 0 ? Glide.with(avatar).load(icon).transform(new RoundedCorners(avatarRadius))
                    : Glide.with(avatar).load(icon)).into(avatar);
        } else {
            avatar.setImageDrawable(null);
        }
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(info.getTitle());
        Object extra = info.getLastMessage() == null ? null : info.getLastMessage().getExtra();
        ((TextView) texts.getChildAt(1)).setText(extra == null ? "" : extra.toString());
        LinearLayout right = (LinearLayout) row.getChildAt(2);
        ((TextView) right.getChildAt(0)).setText(info.getLastMessageTime() > 0
                ? DateTimeUtil.getTimeFormatText(new Date(info.getLastMessageTime() * 1000)) : "");
        TextView unread = (TextView) right.getChildAt(1);
        unread.setText(String.valueOf(info.getUnRead()));
        unread.setVisibility(info.getUnRead() > 0 ? VISIBLE : GONE);
        row.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (onItemClickListener != null && at != NO_POSITION) {
                onItemClickListener.onItemClick(v, at, provider.getDataSource().get(at));
            }
        });
        row.setOnLongClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (onItemLongClickListener != null && at != NO_POSITION) {
                onItemLongClickListener.OnItemLongClick(v, at, provider.getDataSource().get(at));
            }
            return true;
        });
    }
}
