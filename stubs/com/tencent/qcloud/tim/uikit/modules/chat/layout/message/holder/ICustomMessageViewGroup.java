// Stand-in: the area of a chat row that a custom message draws into.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    /** Puts the view inside the message bubble. */
    void addMessageContentView(View view);

    /** Puts the view in place of the whole row (no avatar, no bubble). */
    void addMessageItemView(View view);

    /** Shows the bubble as a platform card. */
    void setPlatformCardLayout();
}
