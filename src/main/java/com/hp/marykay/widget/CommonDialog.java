/*
 * Builds the dialog from dialog_common under StyleDialog, finds the title and single-button views
 * once, and widens the window. The setters return the dialog, so calls can be chained before
 * show().
 */
package com.hp.marykay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.marykayebiz.rcapp.R;

/**
 * A tip dialog: a title and one button (AppUtils.showTipsDialog).
 */
public class CommonDialog extends Dialog {
    private final TextView title;
    private final TextView buttonSingle;

    public CommonDialog(Context context) {
        super(context, R.style.StyleDialog);
        setContentView(R.layout.dialog_common);
        title = findViewById(R.id.tv_common_title);
        buttonSingle = findViewById(R.id.tv_common_button_single);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // MATCH_PARENT makes the dialog span the full width instead of the width its style would
        // give.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public CommonDialog setHintTitle(String hintTitle) {
        title.setText(hintTitle);
        return this;
    }

    /**
     * The click does not close the dialog by itself; the listener must dismiss it if that is
     * wanted. A later call replaces the listener.
     */
    public CommonDialog setHintButtonSingle(int resId, View.OnClickListener listener) {
        buttonSingle.setText(resId);
        buttonSingle.setOnClickListener(listener);
        return this;
    }
}
