/*
 * A replay overlay for the playerbase player. Its view starts hidden, appears when playback
 * completes, and hides when a new source is set or replay is tapped. Tapping replay asks the
 * player to seek to zero and resume, then hides the overlay. Each show or hide also goes to the
 * group value under "complete_show".
 */
package com.mk.live.play.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.mk.live.R;

/**
 * Shown when the video has played to its end: a replay button that seeks to the start and plays
 * again. While it shows, the controller cover stays hidden ("complete_show").
 */
public class CompleteCover extends BaseCover {
    public CompleteCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(0x99000000);
        ImageView replay = new ImageView(context);
        replay.setImageResource(R.mipmap.pl_start);
        // Seeks first, with position 0 under "int_data", and then resumes, so play restarts from
        // the start rather than from the end it reached.
        replay.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("int_data", 0);
            requestSeek(bundle);
            requestResume(null);
            setShow(false);
        });
        layout.addView(replay, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.setVisibility(View.GONE);
        return layout;
    }

    private void setShow(boolean show) {
        getView().setVisibility(show ? View.VISIBLE : View.GONE);
        // Passes the same flag with the "complete_show" key to the group value's i on each show or
        // hide.
        getGroupValue().i("complete_show", show);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99016: // playback complete
                setShow(true);
                break;
            case -99001: // data source set
                setShow(false);
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
