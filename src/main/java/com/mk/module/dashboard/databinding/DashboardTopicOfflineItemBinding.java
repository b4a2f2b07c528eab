/*
 * Holds no view fields, only the root that ViewDataBinding keeps. The inflate overloads create
 * R.layout.dashboard_topic_offline_item, and the bind overloads wrap an existing view of it.
 * Overloads without a component fill in DataBindingUtil's default component and forward to
 * deprecated versions that call ViewDataBinding.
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
public abstract class DashboardTopicOfflineItemBinding extends ViewDataBinding {
  /**
   * With no views to store, the constructor only passes the root and observed-field count up.
   */
  protected DashboardTopicOfflineItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DashboardTopicOfflineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the view to root. Otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardTopicOfflineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id means every inflate here yields a topic offline item binding.
    return ViewDataBinding.<DashboardTopicOfflineItemBinding>inflateInternal(inflater, R.layout.dashboard_topic_offline_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardTopicOfflineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardTopicOfflineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and false, leaving the view detached.
    return ViewDataBinding.<DashboardTopicOfflineItemBinding>inflateInternal(inflater, R.layout.dashboard_topic_offline_item, null, false, component);
  }

  public static DashboardTopicOfflineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardTopicOfflineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding resolved for the view is cast to this type, which throws ClassCastException if
    // it is another binding type.
    return (DashboardTopicOfflineItemBinding)bind(component, view, R.layout.dashboard_topic_offline_item);
  }
}
