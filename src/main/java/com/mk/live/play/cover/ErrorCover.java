/*
 * An error overlay for the playerbase player: a white-on-black text view with the network error
 * text, built hidden. Any error event shows it, whatever its code, and only setting a new data
 * source hides it again.
 */
package com.mk.live.play.cover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.mk.live.R;

/**
 * Shown when the player reports an error; a new source hides it.
 */
public class ErrorCover extends BaseCover {
    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.BLACK);
        text.setText(R.string.live_paly_network_error_tips);
        text.setVisibility(View.GONE);
        return text;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99001) { // data source set
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // The code and bundle are not read, so every kind of error shows the same message.
        getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
