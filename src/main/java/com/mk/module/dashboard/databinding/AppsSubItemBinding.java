/*
 * Exposes the single icon of the apps_sub_item layout as an abstract data binding, mapped by
 * AppsSubItemBindingImpl. Every inflate and bind overload ends in ViewDataBinding with the
 * apps_sub_item layout id. The forms without a component argument fill in DataBindingUtil's
 * default component.
 */
package com.mk.module.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.module.dashboard.R;

/**
 * Data binding for one navigation icon of the apps row.
 */
public abstract class AppsSubItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icon;

  /**
   * Subclasses pass the ImageView they mapped; the local field count reaches ViewDataBinding
   * unchanged.
   */
  protected AppsSubItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  @NonNull
  public static AppsSubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppsSubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppsSubItemBinding>inflateInternal(inflater, R.layout.apps_sub_item, root, attachToRoot, component);
  }

  @NonNull
  public static AppsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppsSubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached
    // anywhere.
    return ViewDataBinding.<AppsSubItemBinding>inflateInternal(inflater, R.layout.apps_sub_item, null, false, component);
  }

  public static AppsSubItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppsSubItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view is expected to come from the apps_sub_item
    // layout.
    return (AppsSubItemBinding)bind(component, view, R.layout.apps_sub_item);
  }
}
