/*
 * Hands each touch event to a window helper first and passes it on to the base video view only
 * when the helper does not consume it. Dragging is switched on or off through that helper, and a
 * window listener can be stored on the view.
 */
package com.kk.taurus.playerbase.window;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import com.kk.taurus.playerbase.widget.BaseVideoView;

@SuppressLint("ViewConstructor")
public class WindowVideoView extends BaseVideoView {

    private WindowHelper windowHelper;

    private WindowListener windowListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The `||` short-circuits, so the base class sees the event only when the helper returns
        // false.
        return windowHelper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return windowHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setDragEnable(boolean isDrag) {
        windowHelper.setDragEnable(isDrag);
    }

    public void setOnWindowListener(WindowListener listener) {
        this.windowListener = listener;
    }

    protected WindowVideoView() {
        super(null);
    }
}
