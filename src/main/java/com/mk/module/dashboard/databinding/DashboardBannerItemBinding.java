/*
 * Gives the dashboard_banner_item layout an abstract data binding that exposes nothing beyond the
 * root, leaving DashboardBannerItemBindingImpl to map it. Each inflate or bind form resolves to
 * ViewDataBinding with this layout id. The forms without a component use DataBindingUtil's default
 * component.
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
 * Binding for a layout this module maps but whose views no code reads; only the root is bound.
 */
public abstract class DashboardBannerItemBinding extends ViewDataBinding {
  /**
   * There are no view fields to set; only the component, root and local field count reach
   * ViewDataBinding.
   */
  protected DashboardBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DashboardBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DashboardBannerItemBinding>inflateInternal(inflater, R.layout.dashboard_banner_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root is neither attached nor given layout params by one.
    return ViewDataBinding.<DashboardBannerItemBinding>inflateInternal(inflater, R.layout.dashboard_banner_item, null, false, component);
  }

  public static DashboardBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardBannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view is expected to come from dashboard_banner_item.
    return (DashboardBannerItemBinding)bind(component, view, R.layout.dashboard_banner_item);
  }
}
