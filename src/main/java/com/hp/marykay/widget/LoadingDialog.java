package com.hp.marykay.widget;

import android.app.Dialog;
import android.content.Context;

import res.LayoutIds;
import res.RStyle;

/**
 * A page's loading dialog: CLoadingDialog's style and layout, but shown only when show() is
 * called (a page builds it when it is created).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, RStyle.dialogStyle);
        setContentView(LayoutIds.loadingDialog);
        setCanceledOnTouchOutside(false);
    }
}
