package com.hp.marykay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import AppResources.LayoutIds;
import AppResources.ViewIdRes;

/**
 * A toast in the app's toast layout. setView builds the text and shows it; call it on the main
 * thread (ToastUtils posts there).
 */
public class MToast {
    /** setView's type that centres the toast on the screen; other types keep the system place. */
    public static final int TYPE_CENTER = 1;

    private final Context context;
    private int duration = Toast.LENGTH_SHORT;

    public MToast(Context context) {
        this.context = context;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Shows the texts one per line. Nothing is shown for a null or empty array.
     */
    public void setView(int type, String... msg) {
        if (msg == null || msg.length == 0) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.toast_layout, null);
        ((TextView) view.findViewById(ViewIdRes.toast_text)).setText(TextUtils.join("\n", msg));
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        if (type == TYPE_CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
