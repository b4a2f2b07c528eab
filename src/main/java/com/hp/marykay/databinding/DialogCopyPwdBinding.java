/*
 * Abstract data-binding base for the dialog_copy_pwd layout. It exposes the close image and three
 * text views as final fields, set once by a subclass through the protected constructor. Both
 * inflate overloads and bind go through ViewDataBinding with the default binding component.
 */
package com.hp.marykay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.marykayebiz.rcapp.R;

public abstract class DialogCopyPwdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvCheckDetail;

  @NonNull
  public final TextView tvPwdContent;

  @NonNull
  public final TextView tvPwdTitle;

  /**
   * The views come in the order the subclass's bindings array holds them: imgClose from slot 1,
   * then tvCheckDetail, tvPwdContent and tvPwdTitle from slots 2 to 4.
   */
  protected DialogCopyPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgClose,
      TextView tvCheckDetail,
      TextView tvPwdContent,
      TextView tvPwdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.tvCheckDetail = tvCheckDetail;
    this.tvPwdContent = tvPwdContent;
    this.tvPwdTitle = tvPwdTitle;
  }

  @NonNull
  public static DialogCopyPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogCopyPwdBinding>inflateInternal(inflater, R.layout.dialog_copy_pwd, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCopyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and attachToRoot false, so the caller must add the root to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  public static DialogCopyPwdBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from dialog_copy_pwd. The cast assumes that layout
    // produced the view.
    return (DialogCopyPwdBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_copy_pwd);
  }
}
