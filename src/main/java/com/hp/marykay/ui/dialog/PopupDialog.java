/*
 * Builds a popup dialog from a layout resource. The Builder gathers a title, message, positive and
 * negative button texts with listeners, an optional content view and a cancel flag. create()
 * inflates the layout, hides each part that was not set, pads the window and then applies the
 * cancel flag. Button taps reach DialogInterface listeners as BUTTON_POSITIVE or BUTTON_NEGATIVE
 * without closing the dialog. The Builder keeps the message view of the latest dialog so that
 * setContentGravity can adjust it after create().
 */
package com.hp.marykay.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import AppResources.LayoutIds;
import AppResources.StyleRes;
import AppResources.ViewIdRes;

public class PopupDialog extends Dialog {
   private OnBackListener onBackListener;

   public PopupDialog(final Context context) {

      super(context, StyleRes.popupDialogTheme);
   }

   /**
    * The listener is called unconditionally after super, so it fires even when the dialog is not
    * cancelable and stays open.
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
       * Starts false, so a dialog from create() ignores back and outside touches unless
       * setCancelable(true) is called.
       */
      private boolean isCancleAble;
      private View contentView;
      private OnClickListener cancelButtonClickListener;
      private OnClickListener confirmButtonClickListener;
      /**
       * Assigned only by create() to the message view of the newest dialog; null before the first
       * create().
       */
      private TextView content;

      public Builder(final Context context) {
         this.context = context;
      }

      /**
       * Create the custom dialog
       */
      public PopupDialog create() {
         // Reads every Builder field when called, so all setters must come first; later setter
         // calls do not affect a dialog already built.
         LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // instantiate the dialog with the custom Theme
         final PopupDialog dialog = new PopupDialog(context);
         final View layout = inflater.inflate(LayoutIds.popupDialog, null);
         // The layout is added at full width and height; the window padding set by setDialogStyle
         // is what narrows it.
         dialog.addContentView(layout,
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
               LinearLayout.LayoutParams.MATCH_PARENT));

         // The single divider is hidden when either button lacks text, so it shows only between
         // two labelled buttons.
         final View divider = layout.findViewById(ViewIdRes.divider);

         // set the confirm button
         if (!TextUtils.isEmpty(confirmButtonText)) {
            ((TextView) layout.findViewById(ViewIdRes.confirmButton)).setText(confirmButtonText);
            // Listeners are wired only for non-empty text; a listener passed with empty or null
            // text is kept by the Builder but never attached.
            if (confirmButtonClickListener != null) {
               layout.findViewById(ViewIdRes.confirmButton)
                  .setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(final View v) {
                        // The dialog itself is passed as the DialogInterface; the listener must
                        // dismiss it if the tap should close it.
                        confirmButtonClickListener
                           .onClick(dialog, BUTTON_POSITIVE);
                     }
                  });
            }
         } else {
            layout.findViewById(ViewIdRes.confirmButton).setVisibility(
               View.GONE);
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
            layout.findViewById(ViewIdRes.cancelButton).setVisibility(
               View.GONE);
            divider.setVisibility(View.GONE);

         }

         // without any button text the confirm button is shown and just dismisses the dialog
         if (TextUtils.isEmpty(confirmButtonText)
            && TextUtils.isEmpty(cancelButtonText)) {
            // Because setText was skipped for empty text, this fallback button keeps the text
            // defined in the layout.
            layout.findViewById(ViewIdRes.confirmButton).setVisibility(View.VISIBLE);
            layout.findViewById(ViewIdRes.confirmButton)
               .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(final View v) {
                     dialog.dismiss();
                  }
               });
         }

         // set the content message
         content = ((TextView) layout.findViewById(ViewIdRes.message));

         // Only null hides the message; an empty string leaves an empty TextView visible, unlike
         // the button texts, which are tested with isEmpty.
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
         setDialogStyle(dialog);
         // The cancel flag is applied last, from isCancleAble, after the window has been styled.
         dialog.setCancelable(isCancleAble);
         return dialog;
      }

      /**
       * Wraps a caller-built view in the same window style but ignores every text, button and
       * cancel field, so the dialog keeps Dialog's default cancel behaviour.
       */
      public PopupDialog createCustomView(View layout) {
         PopupDialog dialog = new PopupDialog(context);
         dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
         dialog.setContentView(layout);
         setDialogStyle(dialog);
         return dialog;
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
       * @return
       */
      public Builder setMessage(final int message) {
         // getText returns a CharSequence, so the String cast works only for unstyled string
         // resources and throws ClassCastException for styled text; the title and button setters
         // that take resource ids use the same cast.
         this.message = (String) context.getText(message);
         return this;
      }

      public Builder setCancelable(final boolean isCancleAble) {
         this.isCancleAble = isCancleAble;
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
       * Set a custom content view for the Dialog.
       *
       * @param v
       * @return
       */
      public Builder setContentView(final View v) {
         this.contentView = v;
         return this;
      }

      /**
       * Set the positive button resId and it's listener
       *
       * @param confirmButtonText
       * @param listener
       * @return
       */
      public Builder setPositiveButton(
         final int confirmButtonText,
         final OnClickListener listener) {
         // Storing the listener does not attach it; create() attaches it only if the resolved text
         // is non-empty.
         this.confirmButtonText = (String) context.getText(confirmButtonText);
         this.confirmButtonClickListener = listener;
         return this;
      }

      /**
       * Set the negative button resId and it's listener
       *
       * @param cancelButtonText
       * @param listener
       * @return
       */
      public Builder setNegativeButton(
         final int cancelButtonText,
         final OnClickListener listener) {
         this.cancelButtonText = (String) context.getText(cancelButtonText);
         this.cancelButtonClickListener = listener;
         return this;
      }

      public Builder setPositiveButton(final String confirmButtonText, final OnClickListener listener) {
         this.confirmButtonText = confirmButtonText;
         this.confirmButtonClickListener = listener;
         return this;
      }

      public Builder setNegativeButton(final String cancelButtonText, final OnClickListener listener) {
         this.cancelButtonText = cancelButtonText;
         this.cancelButtonClickListener = listener;
         return this;
      }

      /**
       * set Message gravity
       *
       * @param gravity
       */
      public void setContentGravity(final int gravity) {
         // Takes a Gravity constant. content exists only after create(), so this must follow it,
         // and it affects only the latest dialog.
         content.setGravity(gravity);
      }

      /**
       * set ALLERT DIALOG style
       *
       * @param dialog
       */
      public void setDialogStyle(Dialog dialog) {
         WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
         Window window = dialog.getWindow();
         // Pads each side by a ninth of the display width with no vertical padding, while the
         // window fills the width and wraps its height; a 1080-pixel display gives 120 pixels per
         // side, leaving 840 for the content.
         window.getDecorView().setPadding(windowManager.getDefaultDisplay().getWidth() / 9, 0, windowManager.getDefaultDisplay().getWidth() / 9, 0);
         WindowManager.LayoutParams lp = window.getAttributes();
         lp.width = WindowManager.LayoutParams.MATCH_PARENT;
         lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
         window.setAttributes(lp);
      }
   }
}
