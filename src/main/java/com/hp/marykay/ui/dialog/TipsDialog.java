/*
 * Provides a themed dialog whose Back key also notifies an optional listener, plus a builder that
 * collects a title, message, button texts with listeners and an extra view, then inflates one
 * fixed layout and fills it in. create() hides each part that got no value. When neither button
 * has text, create() falls back to a single confirm button that only dismisses. The window is then
 * sized by one of two style methods, chosen by the isWrap flag. The builder's text-style setters
 * act on views that create() looks up and stores, so they only work after create() has run.
 */
package com.hp.marykay.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import AppResources.LayoutIds;
import AppResources.ViewIdRes;
import AppResources.StyleRes;

/**
 * 对话框 自定义
 *
 */
public class TipsDialog extends Dialog {

    /**
     * Stays null until setOnBackListener is called; while null, Back only gets the default dialog
     * handling.
     */
    private OnBackListener onBackListener;

    public TipsDialog(Context context) {
        // Both create() and createCustomView() go through this constructor, so every dialog they
        // build gets this theme.
        super(context, StyleRes.tipsDialogTheme);
    }

    /**
     * setting custom back listener
     */
    public interface OnBackListener{
        /**
         * back
         */
        void onBack();
    }

    /**
     * setting back listener
     *
     * @param onBackListener .
     */
    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, so a cancelable dialog is already cancelled when onBack
        // runs; the listener is called even when the dialog is not cancelable and stays open.
        super.onBackPressed();
        if(onBackListener != null){
            onBackListener.onBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; all content is set up by the Builder before the dialog is shown.
        super.onCreate(savedInstanceState);
    }

    /**
     * Tips Dialog Builder
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        /**
         * Only the two-argument constructor sets this; it stays false otherwise, and create() then
         * uses setDialogStyle rather than setDialogWarpStyle.
         */
        private boolean isWrap; // 悬浮模式
        /**
         * This and cancelBtn and content are assigned inside create(), so they are null before
         * create() runs, and the style setters below throw NullPointerException if called first.
         */
        private TextView confirmBtn; // 确认按钮
        private TextView cancelBtn; // 取消按钮
        private TextView content;

        private String confirmButtonText;
        private String cancelButtonText;
        private View contentView;
        private DialogInterface.OnClickListener confirmButtonClickListener;
        private DialogInterface.OnClickListener cancelButtonClickListener;
        /**
         * Defaults to false, so unless setCancelable(true) is called the built dialog is not
         * cancelled by Back or by outside touches.
         */
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, boolean isWrap) {
            this.context = context;
            this.isWrap = isWrap;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {

            // The resource id is resolved right away with the builder's context; an unknown id
            // throws Resources.NotFoundException here, not at create().
            this.message = context.getString(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setConfirmButton(int confirmButtonText, DialogInterface.OnClickListener listener) {
            // Passing a null listener still shows the button, but create() then attaches no click
            // handler, so tapping it does nothing and does not dismiss.
            this.confirmButtonText = context.getString(confirmButtonText);
            this.confirmButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setConfirmButton(String confirmButtonText, DialogInterface.OnClickListener listener) {
            this.confirmButtonText = confirmButtonText;
            this.confirmButtonClickListener = listener;
            return this;
        }

        public Builder setCancelButton(String cancelButtonText, DialogInterface.OnClickListener listener) {
            this.cancelButtonText = cancelButtonText;
            this.cancelButtonClickListener = listener;
            return this;
        }

        public Builder setCancelButton(int cancelButtonText, DialogInterface.OnClickListener listener) {
            this.cancelButtonText = context.getString(cancelButtonText);
            this.cancelButtonClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        /**
         * Uses only the context from this builder; title, message, buttons and cancelable are
         * ignored, and the window always gets the non-wrap style.
         */
        public Dialog createCustomView(View v) {
            final Dialog dialog = new TipsDialog(context);
            dialog.addContentView(v, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            dialog.setContentView(v);
            setDialogStyle(dialog);
            return dialog;
        }

        public TipsDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final TipsDialog dialog = new TipsDialog(context);
            // The layout is inflated with no parent, so its root's XML layout params are dropped;
            // linearParams below supply the width and gravity instead.
            View layout = inflater.inflate(LayoutIds.dialogTips, null);


            // make the dialog as wide as the shorter side of the screen
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;

            // Width is the screen's shorter side in either orientation: for example 1080x2340 in
            // portrait gives 1080, and 2340x1080 in landscape also gives 1080.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams( Math.min(width,height), LinearLayout.LayoutParams.MATCH_PARENT);
            linearParams.gravity = Gravity.CENTER;
            dialog.addContentView(layout, linearParams);

            View btnDivider = layout.findViewById(ViewIdRes.buttonDivider);
            confirmBtn = layout
                    .findViewById(ViewIdRes.confirmButton);
            cancelBtn = layout
                    .findViewById(ViewIdRes.cancelButton);
            // TextUtils.isEmpty treats null and "" alike, so a button given empty text is hidden
            // just like one that was never set.
            if (!TextUtils.isEmpty(confirmButtonText)) {
                confirmBtn.setText(confirmButtonText);
                if (confirmButtonClickListener != null) {
                    // The listener receives this dialog and BUTTON_POSITIVE; nothing here
                    // dismisses the dialog, so the listener must call dismiss() itself if it
                    // should close.
                    layout.findViewById(ViewIdRes.confirmButton)
                            .setOnClickListener(v -> confirmButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE));

                }
            } else {
                layout.findViewById(ViewIdRes.confirmButton)
                        .setVisibility(View.GONE);
                // Either missing button hides the divider, so it only stays visible when both
                // buttons have text.
                btnDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(cancelButtonText)) {
                ((TextView) layout.findViewById(ViewIdRes.cancelButton))
                        .setText(cancelButtonText);
                if (cancelButtonClickListener != null) {
                    layout.findViewById(ViewIdRes.cancelButton)
                            .setOnClickListener(v -> cancelButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE));
                }
            } else {
                layout.findViewById(ViewIdRes.cancelButton)
                        .setVisibility(View.GONE);
                btnDivider.setVisibility(View.GONE);
            }
            // without any button text, show the confirm button to dismiss the dialog
            if (TextUtils.isEmpty(confirmButtonText) && TextUtils.isEmpty(cancelButtonText)) {
                // Its label stays whatever the layout defines, because setText was skipped above;
                // the divider remains hidden, since both branches above hid it.
                layout.findViewById(ViewIdRes.confirmButton).setVisibility(View.VISIBLE);
                layout.findViewById(ViewIdRes.confirmButton).setOnClickListener(v -> dialog.dismiss());
            }
            // Applied after the buttons are wired, but it only matters once the dialog is shown;
            // Back handling in TipsDialog.onBackPressed respects it.
            dialog.setCancelable(cancelable);

            // Message and title are checked only for null, so an empty string keeps the view
            // visible but blank, unlike the button texts above.
            content = layout
                    .findViewById(ViewIdRes.messageText);
            // set the content message
            if (message != null) {
                content.setText(message);
            } else {
                // if no message just set the visibility to GONE
                content.setVisibility(View.GONE);
            }
            // set the title
            if (title != null) {
                ((TextView) layout.findViewById(ViewIdRes.titleText))
                        .setText(title);
            } else {
                // if no title just set the visibility to GONE
                layout.findViewById(ViewIdRes.titleText).setVisibility(
                        View.GONE);
            }

            // add the custom content view
            if (contentView != null) {
                ((LinearLayout) layout.findViewById(ViewIdRes.contentLayout))
                        .addView(contentView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                // With no extra view set, the container is removed from layout, so it takes no
                // space between the message and the buttons.
                layout.findViewById(ViewIdRes.contentLayout)
                        .setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            // isWrap true gives a padded window that fills the screen; false gives a full-width
            // window that is only as tall as its content.
            if (!isWrap) {
                setDialogStyle(dialog);
            } else {
                setDialogWarpStyle(dialog);
            }
            return dialog;
        }

        /**
         * Pads the decor view by a quarter of the display width on each side and a seventh of it
         * at top and bottom, then asks for full width and height. For example, a 1080 px wide
         * display gives 270 px side padding and 154 px vertical padding, after integer division.
         */
        public void setDialogWarpStyle(Dialog dialog) {

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            Window w = dialog.getWindow();
            w.getDecorView().setPadding(
                    wm.getDefaultDisplay().getWidth() / 4, wm
                            .getDefaultDisplay().getWidth()
                            / 7,
                    wm.getDefaultDisplay().getWidth() / 4,
                    wm.getDefaultDisplay().getWidth()
                            / 7);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = LinearLayout.LayoutParams.FILL_PARENT;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            w.setAttributes(lp);
        }

        /**
         * Pads the decor view by a ninth of the display width on left and right only. For example,
         * 1080 px gives 120 px per side. Height wraps the content, so the window is as tall as the
         * inflated layout.
         */
        public void setDialogStyle(Dialog dialog) {

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            Window w = dialog.getWindow();
            w.getDecorView().setPadding(
                    wm.getDefaultDisplay().getWidth() / 9, 0, wm.getDefaultDisplay().getWidth() / 9,
                    0);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = LinearLayout.LayoutParams.FILL_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
        }

        /**
         * color is a color resource id that is resolved through getColor, not a raw ARGB value;
         * TextView.setTextSize(float) reads fontSize as sp.
         */
        public void setConfirmTextStyle(int color, float fontSize) {
            confirmBtn.setTextColor(context.getResources().getColor(color));
            confirmBtn.setTextSize(fontSize);
        }

        /**
         * Same rules as setConfirmTextStyle: create() must have run, color is a resource id and
         * the size is in sp.
         */
        public void setCancleTextStyle(int color, float fontSize) {
            cancelBtn.setTextColor(context.getResources().getColor(color));
            cancelBtn.setTextSize(fontSize);
        }

        /**
         * Styles only the message text, not the title; create() must have run first.
         */
        public void setMessageTextStyle(int color, float fontSize) {
            content.setTextColor(context.getResources().getColor(color));
            content.setTextSize(fontSize);
        }

        /**
         * Sets the gravity of the message text inside its own view; the title and the extra
         * content view are not affected.
         */
        public void setContentGravity(int gravity) {
            content.setGravity(gravity);
        }

    }
}
