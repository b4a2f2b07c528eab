// Stand-in: the video player library's gesture listener (obfuscated name kept); covers that
// implement it hear the gestures on the video view.
package com.kk.taurus.playerbase.touch;

import android.view.MotionEvent;

public interface b_2 {
    void onSingleTapUp(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onDown(MotionEvent event);

    void onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY);

    void onEndGesture();
}
