/*
 * Builds and immediately shows a full-window share dialog from a layout holding two image views
 * and a name text. The share image gets a height derived from the display width. As in the loading
 * dialog, all setup runs in the constructor, and dismiss and show act only when a non-null context
 * was passed. Callers reach the dialog and the name text through the public fields and close the
 * dialog with dismiss.
 */
package com.hp.marykay.cus.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.marykay.utils.DensityUtil;
import com.hp.marykay.widget.RoundProgressBar;

import res.LayoutIds;
import res.RId;
import res.RStyle;

public class CShareDialog {
    //let's define some instance variables
    Context context;
    public Dialog ad;
    ImageView ivQr;
    ImageView  ivShare;
    public TextView tvName;
    public RoundProgressBar progressbar;
    public CShareDialog(Context context) {
        if (context == null) {
            // A null context leaves ad and every view field null.
            return;
        }
        this.context = context;
        //tell the dialog to use the style
        ad = new Dialog(context, RStyle.dialogStyle);
        try {
            // Shown first; a failure in any later step is printed, and views not yet looked up
            // stay null.
            ad.show();
            View view = LayoutInflater.from(context).inflate(LayoutIds.shareDialog,null);
            //get the window manager from the System Services
            WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            Window window = ad.getWindow();
            int width = (windowManager.getDefaultDisplay().getWidth());
            ivShare =view.findViewById(RId.shareImage);
            ivQr = view.findViewById(RId.qrImage);
            tvName = view.findViewById(RId.nameText);
            // The share image fills the width, and its height is the display width minus twice
            // DensityUtil.dp2px(context, 35); if that call returned 105 on a 1080 px display, the
            // height would be 870 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width-2*DensityUtil.dp2px(context,35.0F));
            ivShare.setLayoutParams(layoutParams);
            // Unlike the loading dialog, no side padding is set and the window takes the full
            // width and height.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            //set the gravity center of the view in the window
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            ad.setContentView(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void dismiss() {
        if (context != null) {
            if (ad != null) {
                ad.dismiss();
            }
        }
    }

    /**
     * Only clears FLAG_ALT_FOCUSABLE_IM and prints any exception; the dialog was already shown in
     * the constructor.
     */
    public void show() {
        if (context != null) {
            if (ad != null) {
                try {
                    ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
