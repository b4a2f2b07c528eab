/*
 * Provides a typed binding for layout dashboard_live_broadcast_item that holds only the root view.
 * Its static factories inflate the layout or attach to a view already inflated from it, each
 * ending in ViewDataBinding's inflateInternal or bind with that layout id. The overloads without a
 * component fall back to DataBindingUtil's default component.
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
public abstract class DashboardLiveBroadcastItemBinding extends ViewDataBinding {
  /**
   * There are no child view fields; the root and the local field count go straight to
   * ViewDataBinding.
   */
  protected DashboardLiveBroadcastItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DashboardLiveBroadcastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardLiveBroadcastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root, which must then not be null; with false, root
    // just supplies layout parameters.
    return ViewDataBinding.<DashboardLiveBroadcastItemBinding>inflateInternal(inflater, R.layout.dashboard_live_broadcast_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardLiveBroadcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardLiveBroadcastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing no parent leaves the root view without container layout parameters until it is
    // added.
    return ViewDataBinding.<DashboardLiveBroadcastItemBinding>inflateInternal(inflater, R.layout.dashboard_live_broadcast_item, null, false, component);
  }

  public static DashboardLiveBroadcastItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardLiveBroadcastItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from dashboard_live_broadcast_item.
    return (DashboardLiveBroadcastItemBinding)bind(component, view, R.layout.dashboard_live_broadcast_item);
  }
}
