package com.mk.live;

/**
 * Told how many messages the chat room has just added (sent or received).
 */
public interface ChatRoomMessageCountListener {
    void totalCount(int count);
}
