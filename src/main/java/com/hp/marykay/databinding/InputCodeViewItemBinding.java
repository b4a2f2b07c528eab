/*
 * Inflates input_code_view_item, or attaches to a view already inflated from it, and exposes its
 * one text view, tvInputCode, as a final field that the protected constructor sets from the view
 * the subclass finds by id.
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
 * One box of the verification code view.
 */
public abstract class InputCodeViewItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvInputCode;

  protected InputCodeViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvInputCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInputCode = tvInputCode;
  }

  @NonNull
  public static InputCodeViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is also added to root.
    return ViewDataBinding.<InputCodeViewItemBinding>inflateInternal(inflater, R.layout.input_code_view_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InputCodeViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<InputCodeViewItemBinding>inflateInternal(inflater, R.layout.input_code_view_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static InputCodeViewItemBinding bind(@NonNull View view) {
    // The layout id decides which binding class the library builds, so the cast holds for views
    // inflated from input_code_view_item.
    return (InputCodeViewItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.input_code_view_item);
  }
}
