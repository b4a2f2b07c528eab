/*
 * Abstract data-binding base for the dialog_ad_view layout, exposing only the root. The
 * one-argument inflate defers to the full overload with no parent and no attach. bind wraps an
 * existing view tree. All of them use the default binding component.
 */
package com.hp.marykay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.marykayebiz.rcapp.R;

public abstract class DialogAdViewBinding extends ViewDataBinding {
  protected DialogAdViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogAdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogAdViewBinding>inflateInternal(inflater, R.layout.dialog_ad_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and attachToRoot false, so the caller must attach the returned root view
    // itself.
    return inflate(inflater, null, false);
  }

  public static DialogAdViewBinding bind(@NonNull View view) {
    return (DialogAdViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_ad_view);
  }
}
