/*
 * Inflates the graphic_code_dialog layout, or attaches to a view already inflated from it, through
 * the data binding library's default component; the layout exposes no view fields, so only the
 * root is reachable.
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

/**
 * The older captcha dialog layout; the dialog uses graphic_code_dialog_new.
 */
public abstract class GraphicCodeDialogBinding extends ViewDataBinding {
  protected GraphicCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static GraphicCodeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<GraphicCodeDialogBinding>inflateInternal(inflater, R.layout.graphic_code_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GraphicCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and attachToRoot false, so the returned
    // root is not attached to any container.
    return ViewDataBinding.<GraphicCodeDialogBinding>inflateInternal(inflater, R.layout.graphic_code_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static GraphicCodeDialogBinding bind(@NonNull View view) {
    // Expects a view inflated from graphic_code_dialog, since that layout id chooses which binding
    // class the library builds for the cast.
    return (GraphicCodeDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.graphic_code_dialog);
  }
}
