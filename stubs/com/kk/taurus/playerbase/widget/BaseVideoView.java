// Stand-in: the video player library's video view. It takes a data source and reports the player
// events the covers react to (source set, prepared, state changes, seek done, stop, error) but
// decodes and shows nothing. The short method names are the ones the app calls.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.a.c_2;
import com.kk.taurus.playerbase.c.e;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.j;
import com.kk.taurus.playerbase.receiver.l;
import com.kk.taurus.playerbase.touch.b_2;

public class BaseVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;

    /** Player event codes, sent to the covers and the player event listener. */
    public static final int EVENT_DATA_SOURCE_SET = -99001;
    public static final int EVENT_STOP = -99007;
    public static final int EVENT_SEEK_COMPLETE = -99014;
    public static final int EVENT_PREPARED = -99018;
    public static final int EVENT_STATUS_CHANGE = -99031;
    public static final int ERROR_EVENT_NO_SOURCE = -88011;

    private final FrameLayout coverContainer;
    private final GestureDetector gestureDetector;
    private l receiverGroup;
    private e onPlayerEventListener;
    private j onReceiverEventListener;
    private c_2 eventHandler;
    private DataSource dataSource;
    private int state = STATE_IDLE;
    private int position;
    private float speed = 1f;

    /** Requests from the covers go to the event handler, then to the receiver event listener. */
    private final j coverRequestListener = new j() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            if (eventHandler != null) {
                eventHandler.onAssistHandle(BaseVideoView.this, eventCode, bundle);
            }
            if (onReceiverEventListener != null) {
                onReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverContainer = new FrameLayout(context);
        addView(coverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                for (b_2 listener : gestureListeners()) listener.onDown(event);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                for (b_2 listener : gestureListeners()) listener.onSingleTapUp(event);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                for (b_2 listener : gestureListeners()) listener.onDoubleTap(event);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (b_2 listener : gestureListeners()) listener.onScroll(e1, e2, distanceX, distanceY);
                return true;
            }
        });
    }

    private java.util.List<b_2> gestureListeners() {
        java.util.List<b_2> list = new java.util.ArrayList<>();
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getCovers()) {
                if (cover instanceof b_2) list.add((b_2) cover);
            }
        }
        return list;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            for (b_2 listener : gestureListeners()) listener.onEndGesture();
        }
        return handled || super.onTouchEvent(event);
    }

    public void setReceiverGroup(l group) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getCovers()) cover.unbind();
        }
        coverContainer.removeAllViews();
        receiverGroup = group;
        for (BaseCover cover : group.getCovers()) {
            cover.bind(group, coverRequestListener);
            coverContainer.addView(cover.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnPlayerEventListener(e listener) {
        onPlayerEventListener = listener;
    }

    public void setOnReceiverEventListener(j listener) {
        onReceiverEventListener = listener;
    }

    public void setEventHandler(c_2 handler) {
        eventHandler = handler;
    }

    public void setDataSource(DataSource source) {
        dataSource = source;
        position = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable_data", source);
        playerEvent(EVENT_DATA_SOURCE_SET, bundle);
        state = STATE_PREPARED;
        // The prepared event is sent at once, in the same call, because no decoder work happens in
        // between; a real player reports prepared only after its decoder has prepared the source,
        // asynchronously.
        playerEvent(EVENT_PREPARED, null);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** Start. Without a data source an error event goes to the covers instead. */
    public void J() {
        if (dataSource == null) {
            state = STATE_ERROR;
            if (receiverGroup != null) {
                for (BaseCover cover : receiverGroup.getCovers()) cover.onErrorEvent(ERROR_EVENT_NO_SOURCE, null);
            }
            return;
        }
        setState(STATE_STARTED);
    }

    public void pause() {
        if (state == STATE_STARTED) {
            setState(STATE_PAUSED);
        }
    }

    /** Resume after a pause. */
    public void K() {
        if (state == STATE_PAUSED) {
            setState(STATE_STARTED);
        }
    }

    /** Stop and let go of the source. */
    public void L() {
        if (state != STATE_STOPPED) {
            state = STATE_STOPPED;
            playerEvent(EVENT_STOP, null);
        }
    }

    /** Whether it is playing. */
    public boolean A() {
        return state == STATE_STARTED;
    }

    public int getState() {
        return state;
    }

    public void seekTo(int msc) {
        position = msc;
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", msc);
        // The seek is reported complete at once, in the same call; a real player reports it only
        // after its decoder has finished seeking.
        playerEvent(EVENT_SEEK_COMPLETE, bundle);
    }

    public int getCurrentPosition() {
        // Only seekTo and setDataSource change this value, so it does not advance while the state
        // is started, unlike a real player's position.
        return position;
    }

    public void setSpeed(float speed) {
        // The speed is only stored and read back by getSpeed, so nothing plays faster or slower.
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    private void setState(int newState) {
        state = newState;
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", newState);
        playerEvent(EVENT_STATUS_CHANGE, bundle);
    }

    private void playerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getCovers()) cover.onPlayerEvent(eventCode, bundle);
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }
}
