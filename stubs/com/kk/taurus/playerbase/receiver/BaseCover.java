// Stand-in: the video player library's cover, a view laid over the video that hears the player's
// events and sends requests (pause, resume, seek, its own codes) back to the video view.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BaseCover {
    /** Request codes a cover sends; the video view's event handler carries them out. */
    public static final int CODE_REQUEST_PAUSE = -66001;
    public static final int CODE_REQUEST_RESUME = -66003;
    public static final int CODE_REQUEST_SEEK = -66005;

    private final Context context;
    private final View view;
    private Object tag;
    private l group;
    private j receiverEventListener;

    public BaseCover(Context context) {
        this.context = context;
        this.view = onCreateCoverView(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onCoverAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onCoverDetachedToWindow();
            }
        });
    }

    public abstract View onCreateCoverView(Context context);

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        return null;
    }

    public int getCoverLevel() {
        return 0;
    }

    protected int levelLow(int level) {
        return level;
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }

    public void onReceiverBind() {
    }

    public void onReceiverUnBind() {
    }

    /** Called by the video view when the group is set; the cover's requests go to the listener. */
    public final void bind(l group, j listener) {
        this.group = group;
        this.receiverEventListener = listener;
        onReceiverBind();
    }

    public final void unbind() {
        onReceiverUnBind();
        this.receiverEventListener = null;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public Object getTag() {
        return tag;
    }

    void setTag(Object tag) {
        this.tag = tag;
    }

    public GroupValue getGroupValue() {
        return group.getGroupValue();
    }

    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (receiverEventListener != null) {
            receiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    protected final void requestPause(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_RESUME, bundle);
    }

    /** The position in milliseconds goes under "int_data". */
    protected final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(CODE_REQUEST_SEEK, bundle);
    }
}
