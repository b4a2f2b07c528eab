package com.mk.live;

import java.util.List;

import mk.mkimlibrary.entity.MKIMNewMessage;

/**
 * Lets the player's landscape message list follow the chat room: new messages go to the end,
 * older pages of history to the top.
 */
public interface VideoViewFragmentListener {
    void appendMsg(List<MKIMNewMessage> messages);

    void refreshList(List<MKIMNewMessage> messages);
}
