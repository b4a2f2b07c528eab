/*
 * Builds and immediately shows a centred, style-based progress dialog from a layout, then lets
 * callers update a round progress bar and a status text, re-apply input-method behaviour, and
 * close it. All setup runs in the constructor, so the dialog is visible as soon as the object
 * exists. The dialog, progress bar and message view are public and shared with callers, who drive
 * them through setProgress after construction. dismiss and show do nothing when a null context was
 * passed.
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
import android.widget.TextView;

import com.hp.marykay.widget.RoundProgressBar;

import res.LayoutIds;
import res.RId;
import res.RStyle;

public class CLoadingDialog {
    //let's define some instance variables
    Context context;
    public Dialog ad;
    public RoundProgressBar progressbar;
    public TextView messageView;
    public CLoadingDialog(Context context) {
        // With a null context no dialog is created and every field stays null.
        if (context == null) {
            return;
        }
        this.context = context;
        //tell the dialog to use the style
        ad = new Dialog(context, RStyle.dialogStyle);
        try {
            // The dialog is shown before its window is sized and its content set; if any step in
            // this block throws, the trace is printed and messageView and progressbar may stay
            // null.
            ad.show();
            View view = LayoutInflater.from(context).inflate(LayoutIds.loadingDialog,null);
            //get the window manager from the System Services
            WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            Window window = ad.getWindow();
            int width = (windowManager.getDefaultDisplay().getWidth());
            // Each side gets 30% of the display width as padding, truncated to an int; on a 1080
            // px display that is 324 px per side, leaving the middle 432 px for content.
            int padding = (int) (width * 0.3);
            window.getDecorView().setPadding(padding, 0, padding, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //set the gravity center of the view in the window
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            ad.setContentView(view);
            messageView = (TextView) view.findViewById(RId.messageText);
            progressbar = (RoundProgressBar) view.findViewById(RId.progressBar);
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
     * Relies on the progress bar and message view found in the constructor. Both branches set the
     * bar; exactly 100 switches to the completion text, and any other value shows the in-progress
     * text with the number and a percent sign, so 45 ends in 45%.
     */
    public void setProgress(int progress) {
        if (progress==100){
            progressbar.setProgress(progress);
            messageView.setText("下载成功");
        }else {
            progressbar.setProgress(progress);
            messageView.setText("正在下载 "+progress+"%");
        }
    }
    /**
     * Does not display the dialog, which the constructor already showed; it only clears
     * FLAG_ALT_FOCUSABLE_IM on the window and prints any exception from that.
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
