/*
 * Abstract data-binding base for the dialog_notice_view layout. It exposes two images as final
 * fields that a subclass sets through the protected constructor. Both inflate overloads and bind
 * go through ViewDataBinding with the default binding component.
 */
package com.hp.marykay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.marykayebiz.rcapp.R;

public abstract class DialogNoticeViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgClose;

  /**
   * img and imgClose come from slots 1 and 2 of the subclass's bindings array, in that order.
   */
  protected DialogNoticeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView img,
      ImageView imgClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.imgClose = imgClose;
  }

  @NonNull
  public static DialogNoticeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogNoticeViewBinding>inflateInternal(inflater, R.layout.dialog_notice_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNoticeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and attachToRoot false, so the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  public static DialogNoticeViewBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from dialog_notice_view. The cast assumes that layout
    // produced the view.
    return (DialogNoticeViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_notice_view);
  }
}
