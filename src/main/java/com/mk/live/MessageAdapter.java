/*
 * A RecyclerView adapter for chat room messages. Its list is created by whichever add method runs
 * first. New messages are appended at the bottom, while older batches go in at the top and their
 * size is remembered so the caller can work out a scroll offset. The orientation flag picks the
 * item view type, and that type picks which row layout is inflated.
 */
package com.mk.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mk.live.utils.TimeUtils;
import com.mk.live.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import mk.mkimlibrary.entity.MKIMNewMessage;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Gson gson = new Gson();

    private List<MKIMNewMessage> messages;

    private boolean direction = true;
    private boolean updateLayout = true;
    private boolean orication_current = true;

    /**
     * Size of the last batch passed to insertTop; it stays 0 until insertTop runs.
     */
    public int currentSize = 0;

    public MessageAdapter(Context context) {
    }

    public void append(MKIMNewMessage message) {
        if (message == null) {
            return;
        }
        if (messages != null) {
            messages.add(message);
        } else {
            messages = new ArrayList<>();
            messages.add(message);
        }
        // The new message sits at the last index, so only that single position is reported as
        // inserted.
        notifyItemRangeInserted(messages.size() - 1, 1);
    }

    public void appendList(List<MKIMNewMessage> message) {
        if(message==null||message.size()==0){
            return;
        }
        if (messages == null)
            messages = new ArrayList<>();

        // Only this method trims the list. The oldest messages at the front are removed until 1000
        // remain, so 995 existing plus 10 new drops the first 5. append and insertTop do not trim.
        messages.addAll(message);
        System.out.println("messages.size() == " + message.size());

        // 只保留最新的 1000 条消息
        if (messages.size() >= 1000) {
            while (messages.size() > 1000) {
                messages.remove(0);
            }
        }

        System.out.println("this.messages.size() ==  " + messages.size());
        notifyDataSetChanged();
    }

    //获取最近一次顶部插入的消息数
    public int getCurrentSize() {
        // Returns 0 when there has been no top insert or the list is empty. Otherwise a batch of
        // fewer than 10 gives 1 and a larger batch gives its own size, so 7 gives 1 and 20 gives
        // 20.
        if (currentSize == 0) {
            return 0;
        }
        if (messages.size() == 0) {
            return 0;
        }
        return currentSize < 10 ? 1 : currentSize;
    }


    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }


    @Override
    public long getItemId(int position) {
        // The item id comes from the message body's message_count.
        return messages != null ? messages.get(position).getBody().getMessage_count() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Portrait returns type 100; landscape falls back to the default type of 0, and
        // onCreateViewHolder maps that to the horizontal layout.
        if (direction) {
            return 100;
        }

        return super.getItemViewType(position);
    }

    public List<MKIMNewMessage> getMessages() {
        return messages;
    }


    /**
     * 获取偏移.
     *
     * @return 偏移
     */
    public int getOffSet() {
        int offset = 0;
        if (messages == null || messages.size() == 0) {
            offset = 0;
        } else {
            // Unlike getCurrentSize, this checks the total list size and not the batch size. For
            // example, 8 messages give 1, and 50 messages after a batch of 20 give 20.
            offset = messages.size() < 10 ? 1 : currentSize;
        }

        return offset;
    }

    public void insertTop(List<MKIMNewMessage> messages) {

        if (messages == null) {
            return;
        }
        // The batch size is recorded before the list exists and even when the batch is empty, in
        // which case it resets to 0.
        currentSize = messages.size();

        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }

        // Inserting at index 0 keeps the batch in its own order ahead of the messages already
        // shown.
        this.messages.addAll(0, messages);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (!(holder instanceof Holder)) {
            return;
        }

        Holder msgHolder = (Holder) holder;
        msgHolder.fillData(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if(100 == viewType){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room,null,false);
        }else {
            view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room_hortional,null,false);
        }
        return new Holder(view);
    }


    /**
     * 设置布局方向.
     *
     * @param direction , true 竖屏, false 横屏.
     */
    public void setDirection(boolean direction) {

        this.direction = direction;
        // updateLayout is raised only when the orientation actually changes.
        if (orication_current != direction) {
            updateLayout = true;
        }

        this.orication_current = direction;

        // A full refresh makes RecyclerView ask for the view types again, so rows are rebuilt with
        // the layout for the new orientation.
        notifyDataSetChanged();
    }

    public void  setMessages(List<MKIMNewMessage> messages) {

        if (messages == null) {
            return;
        }
        // The caller's list object itself is kept, so later appends and trims change that same
        // list.
        this.messages = messages;
        notifyDataSetChanged();
    }


    class Holder extends RecyclerView.ViewHolder {

        TextView msg;
        TextView nick;
        TextView time;
        CircleImageView avatar;

        public Holder(@NonNull View itemView) {
            super(itemView);

            msg = itemView.findViewById(R.id.msg);
            nick = itemView.findViewById(R.id.nick);
            time = itemView.findViewById(R.id.time);
            avatar = itemView.findViewById(R.id.avatar);
        }

        public void fillData(int position) {

            // The message text is set only when a body is present; the name falls back to an empty
            // string and is then hidden.
            MKIMNewMessage message = messages.get(position);
            String nickStr = "";
            String msgStr = "";

            if (message != null && message.getBody() != null) {
                nickStr = message.getBody().getUser_name();
                msgStr = message.getBody().getMessage();
                msg.setText(msgStr);
            }

            nick.setText(nickStr);

            if (!TextUtils.isEmpty(nickStr)) {
                nick.setVisibility(View.VISIBLE);
            } else {
                nick.setVisibility(View.GONE);
            }

            time.setText(TimeUtils.formatTimestamp(message.getTimestamp()));

            // The avatar is hidden on every row.
            avatar.setVisibility(View.GONE);

        }
    }
}
