/*
 * Builds a report dialog from a layout resource. The Builder collects a title, message, button
 * texts with their listeners, an optional content view and a cancel flag; create() then inflates
 * the layout, hides each part that was not set and sizes the window. Button taps go to
 * DialogInterface listeners as BUTTON_POSITIVE or BUTTON_NEGATIVE and do not close the dialog
 * themselves. The text-style setters work on views that create() looks up, so they must be called
 * on the Builder after create(). Back presses are reported through an optional OnBackListener.
 */
package com.hp.marykay.ui.dialog;

import android.app.Dialog;
import android.content.Context;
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
import AppResources.StyleRes;
import AppResources.ViewIdRes;

public class ChatReportDialog extends Dialog {
   private OnBackListener onBackListener;

   public ChatReportDialog(final Context context) {

      super(context, StyleRes.chatReportDialogTheme);
   }

   /**
    * The listener runs after the default handling whatever the cancel flag is, so it also fires
    * for a dialog built with setCancelable(false), which super does not close.
    */
   @Override
   public void onBackPressed() {
      super.onBackPressed();
      if (onBackListener != null) {
         onBackListener.onBack();
      }
   }

   @Override
   protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   public void setOnBackListener(final OnBackListener onBackListener) {
      this.onBackListener = onBackListener;
   }

   public interface OnBackListener {
      void onBack();
   }

   /**
    * Helper class for creating a custom dialog.
    */
   public static class Builder {
      private Context context;
      private String title;
      private String message;
      private String cancelButtonText;
      private String confirmButtonText;
      /**
       * Starts false, so a dialog from create() stays open on back and outside touches unless
       * setCancelable(true) is called.
       */
      private boolean cancelable;
      /**
       * When set, it is added to the content container at full width and height; when null, the
       * container is hidden.
       */
      private View contentView;
      private OnClickListener cancelButtonClickListener;
      private OnClickListener confirmButtonClickListener;
      /**
       * content, confirmBtn and cancelBtn are assigned only inside create() and point at the views
       * of the most recently created dialog; they stay null before that.
       */
      private TextView content;
      private TextView confirmBtn;
      private TextView cancelBtn;
      /**
       * Chooses between setDialogWarpStyle (true) and setDialogStyle (false) at the end of
       * create(); the one-argument constructor leaves it false.
       */
      private boolean isWrap;

      public Builder(final Context context) {
         this.context = context;
      }

      /**
       * Create a builder that chooses the window style of the dialog.
       *
       * @param context
       * @param isWrap true to apply setDialogWarpStyle, false to apply setDialogStyle
       */
      public Builder(final Context context, final boolean isWrap) {
         this.context = context;
         this.isWrap = isWrap;
      }

      /**
       * Create the custom dialog
       */
      public ChatReportDialog create() {
         // Reads the Builder's fields at call time, so every setter must run first. Later setter
         // calls do not change a dialog that already exists, and each call builds a new dialog
         // with its own views.
         LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // instantiate the dialog with the custom Theme
         final ChatReportDialog dialog = new ChatReportDialog(context);
         final View layout = inflater.inflate(LayoutIds.chatReportDialog, null);

         final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
         final int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
         // The width is the shorter screen side, so it does not change with orientation: a 1080 by
         // 2340 screen gives 1080 whether held upright or sideways.
         final LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(Math.min(screenWidth, screenHeight),
               LinearLayout.LayoutParams.MATCH_PARENT);
         params.gravity = Gravity.CENTER;
         dialog.addContentView(layout, params);
         // Both buttons share one divider, so it is hidden as soon as either button has no text
         // and shows only when both have text.
         final View divider = layout.findViewById(ViewIdRes.divider);
         confirmBtn =
            ((TextView) layout.findViewById(ViewIdRes.confirmButton));
         cancelBtn =
            ((TextView) layout.findViewById(ViewIdRes.cancelButton));

         // set the confirm button
         if (!TextUtils.isEmpty(confirmButtonText)) {
            ((TextView) layout.findViewById(ViewIdRes.confirmButton))
               .setText(confirmButtonText);
            // A listener is attached only in this non-empty branch, so a listener given with empty
            // or null text is kept but never wired.
            if (confirmButtonClickListener != null) {
               layout.findViewById(ViewIdRes.confirmButton)
                  .setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(final View v) {
                        // The dialog is passed as the DialogInterface, so the listener must call
                        // dismiss itself if the tap should close it.
                        confirmButtonClickListener
                           .onClick(dialog, BUTTON_POSITIVE);
                     }
                  });
            }
         } else {
            layout.findViewById(ViewIdRes.confirmButton)
               .setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
         }
         // set the cancel button
         if (!TextUtils.isEmpty(cancelButtonText)) {
            ((TextView) layout.findViewById(ViewIdRes.cancelButton))
               .setText(cancelButtonText);
            if (cancelButtonClickListener != null) {
               layout.findViewById(ViewIdRes.cancelButton)
                  .setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(final View v) {
                        cancelButtonClickListener.onClick(dialog,
                           BUTTON_NEGATIVE);
                     }
                  });
            }
         } else {
            layout.findViewById(ViewIdRes.cancelButton)
               .setVisibility(View.GONE);
            divider.setVisibility(View.GONE);

         }

         // without any button text the confirm button is shown and just dismisses the dialog
         if (TextUtils.isEmpty(confirmButtonText)
            && TextUtils.isEmpty(cancelButtonText)) {
            // Because setText was skipped for empty text, this fallback button shows the text
            // defined in the layout.
            layout.findViewById(ViewIdRes.confirmButton)
               .setVisibility(View.VISIBLE);
            layout.findViewById(ViewIdRes.confirmButton)
               .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(final View v) {
                     dialog.dismiss();
                  }
               });
         }

         dialog.setCancelable(cancelable);

         // set the content message
         content = ((TextView) layout.findViewById(ViewIdRes.message));

         // Only null hides the message; an empty string leaves an empty TextView visible, whereas
         // the button texts are tested with isEmpty.
         if (message != null) {
            content.setText(message);
         } else {
            // if no message set
            content.setVisibility(View.GONE);
         }
         // set the dialog title
         if (title != null) {
            ((TextView) layout.findViewById(ViewIdRes.title)).setText(title);
         } else {
            ((TextView) layout.findViewById(ViewIdRes.title))
               .setVisibility(View.GONE);
         }
         // set the content view
         if (contentView != null) {
            ((LinearLayout) layout.findViewById(ViewIdRes.contentContainer))
               .addView(contentView, new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.MATCH_PARENT));
         } else {
            ((LinearLayout) layout.findViewById(ViewIdRes.contentContainer))
               .setVisibility(View.GONE);
         }
         dialog.setContentView(layout);
         // With the default false, the window fills the width, wraps its height and has side
         // padding; with true, it fills the screen and has padding on all four sides.
         if (!isWrap) {
            setDialogStyle(dialog);
         } else {
            setDialogWarpStyle(dialog);

         }
         return dialog;
      }

      /**
       * Wraps a caller-built view in the narrow alert style. It ignores every text, button, cancel
       * and isWrap field, so the dialog keeps Dialog's default cancel behaviour and the caller
       * must wire its own controls.
       */
      public Dialog createCustomView(View layout) {
         Dialog dialog = new ChatReportDialog(context);
         dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
         dialog.setContentView(layout);
         setDialogStyle(dialog);
         return dialog;
      }

      public boolean isCancelable() {
         return cancelable;
      }

      /**
       * Set the Dialog message from String
       *
       * @param message
       * @return
       */
      public Builder setMessage(final String message) {
         this.message = message;
         return this;
      }

      /**
       * Set the Dialog message from resource
       *
       * @param message
       */
      public Builder setMessage(final int message) {
         // getText returns a CharSequence, so the String cast works only for unstyled string
         // resources; styled text comes back as another CharSequence type and throws
         // ClassCastException.
         this.message = (String) context.getText(message);
         return this;
      }

      /**
       * Set the Dialog title from String
       *
       * @param title
       * @return
       */
      public Builder setTitle(final String title) {
         this.title = title;
         return this;
      }

      /**
       * Set the Dialog title from resource
       *
       * @param title
       * @return
       */
      public Builder setTitle(final int title) {
         this.title = (String) context.getText(title);
         return this;
      }

      /**
       * Set whether the Dialog is cancelable
       *
       * @param b
       * @return
       */
      public Builder setCancelable(final boolean b) {
         cancelable = b;
         return this;
      }

      /**
       * Set a custom content view for the Dialog.
       *
       * @param v
       * @return
       */
      public Builder setContentView(final View v) {
         contentView = v;
         return this;
      }

      /**
       * Set the positive button resId and it's listener
       *
       * @param confirmButtonText
       * @return
       */
      public Builder setConfirmButton(
         final int confirmButtonText,
         final OnClickListener listener) {
         // Uses the same String cast as setMessage(int). The listener is stored even when the
         // resolved text is empty, but create() then does not attach it.
         this.confirmButtonText = (String) context.getText(confirmButtonText);
         confirmButtonClickListener = listener;
         return this;
      }

      public Builder setConfirmButton(final String confirmButtonText, final OnClickListener listener) {
         this.confirmButtonText = confirmButtonText;
         confirmButtonClickListener = listener;
         return this;
      }

      /**
       * Set the negative button resId and it's listener
       *
       * @param cancelButtonText
       * @return
       */
      public Builder setCancelButton(
         final int cancelButtonText,
         final OnClickListener listener) {
         this.cancelButtonText = (String) context.getText(cancelButtonText);
         cancelButtonClickListener = listener;
         return this;
      }

      public Builder setCancelButton(final String cancelButtonText, final OnClickListener listener) {
         this.cancelButtonText = cancelButtonText;
         cancelButtonClickListener = listener;
         return this;
      }

      /**
       * set Confirm Text Style
       *
       * @param color color resId
       * @param r     size
       */
      public void setConfirmTextStyle(final int color, final float r) {
         // confirmBtn exists only after create(), so call this afterwards. color is a color
         // resource id, and r is in scaled pixels, the unit setTextSize(float) uses.
         confirmBtn.setTextColor(context.getResources().getColor(color));
         confirmBtn.setTextSize(r);
      }

      /**
       * set cancel text Style
       *
       * @param color color resId
       * @param r     size
       */
      public void setCancleTextStyle(final int color, final float r) {
         // Has the same precondition as setConfirmTextStyle: cancelBtn is set only by create().
         cancelBtn.setTextColor(context.getResources().getColor(color));
         cancelBtn.setTextSize(r);
      }

      /**
       * set Message text Style
       *
       * @param color color resId
       * @param r     size
       */
      public void setMessageTextStyle(final int color, final float r) {
         // Styles the message of the dialog built by the last create() call and must come after
         // it.
         content.setTextColor(context.getResources().getColor(color));
         content.setTextSize(r);
      }

      /**
       * set Message gravity
       */
      public void setContentGravity(final int gravity) {
         content.setGravity(gravity);
      }

      public void setReportClick(View.OnClickListener listener) {

      }

      /**
       * Pads the decor view by a quarter of the display width at the sides and a seventh of it at
       * top and bottom, then makes the window fill the screen. With integer division, a
       * 1080-pixel-wide display gives 270 pixels at each side and 154 at top and bottom.
       */
      public void setDialogWarpStyle(Dialog dialog) {
         WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         Window window = dialog.getWindow();
         window.getDecorView().setPadding(
            windowManager.getDefaultDisplay().getWidth() / 4,
            windowManager.getDefaultDisplay().getWidth() / 7,
            windowManager.getDefaultDisplay().getWidth() / 4,
            windowManager.getDefaultDisplay().getWidth() / 7);
         WindowManager.LayoutParams lp = window.getAttributes();
         lp.width = WindowManager.LayoutParams.MATCH_PARENT;
         lp.height = WindowManager.LayoutParams.MATCH_PARENT;
         window.setAttributes(lp);
      }

      /**
       * set ALLERT DIALOG style
       */
      public void setDialogStyle(Dialog dialog) {
         // Pads each side by a ninth of the display width with no vertical padding, fills the
         // width and wraps the height to the content; a 1080-pixel-wide display gives 120 pixels
         // per side, leaving 840 for the dialog.
         WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         Window window = dialog.getWindow();
         window.getDecorView().setPadding(
            windowManager.getDefaultDisplay().getWidth() / 9,
            0,
            windowManager.getDefaultDisplay().getWidth() / 9,
            0);
         WindowManager.LayoutParams lp = window.getAttributes();
         lp.width = WindowManager.LayoutParams.MATCH_PARENT;
         lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
         window.setAttributes(lp);
      }
   }
}
