/*
 * Exposes the views of the new-consultant guide section as public final fields, assigned once by
 * the protected constructor. The inflate overloads create R.layout.dashboard_station_item, and the
 * bind overloads wrap an existing view. The forms without a component use DataBindingUtil's
 * default component before delegating to the deprecated forms that call ViewDataBinding.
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
 * Data binding for the new-consultant guide section.
 */
public abstract class DashboardStationItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout conStation;

  /**
   * A RecyclerView; its adapter and items are set by callers, not by this binding.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView content;

  @NonNull
  public final android.widget.ImageView ivTitle;

  /**
   * Nested binding for the offline view inside this layout, exposing that view's own fields.
   */
  @NonNull
  public final DashboardOfflineViewBinding offlineView;

  /**
   * Unlike the source and topic bindings, there is no more-link text view here, so only four views
   * are stored.
   */
  protected DashboardStationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout conStation, androidx.recyclerview.widget.RecyclerView content, android.widget.ImageView ivTitle, DashboardOfflineViewBinding offlineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conStation = conStation;
    this.content = content;
    this.ivTitle = ivTitle;
    this.offlineView = offlineView;
  }

  @NonNull
  public static DashboardStationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true with a non-null root adds the new view to root. Otherwise root, if given,
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardStationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every inflate overload yields a station item binding.
    return ViewDataBinding.<DashboardStationItemBinding>inflateInternal(inflater, R.layout.dashboard_station_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardStationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated detached, with no parent.
    return ViewDataBinding.<DashboardStationItemBinding>inflateInternal(inflater, R.layout.dashboard_station_item, null, false, component);
  }

  public static DashboardStationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardStationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this type; a binding of another type would
    // throw ClassCastException.
    return (DashboardStationItemBinding)bind(component, view, R.layout.dashboard_station_item);
  }
}
