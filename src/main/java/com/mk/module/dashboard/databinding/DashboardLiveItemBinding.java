/*
 * Exposes the views of layout dashboard_live_item as typed fields: a constraint container, a title
 * image, a text link, a RecyclerView and a nested binding for an included offline view. The
 * subclass finds each view by id and passes it to the constructor, which stores them as final
 * fields. Every static factory ends in ViewDataBinding's inflateInternal or bind with this one
 * layout id, and overloads without a component use DataBindingUtil's default component.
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
 * Data binding for the live section: title, "more" link, the horizontal list and the offline image.
 */
public abstract class DashboardLiveItemBinding extends ViewDataBinding {
  /**
   * The ConstraintLayout found by R.id.con_live.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout conLive;

  /**
   * RecyclerView found by R.id.content; filling it with an adapter is left to the caller.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView content;

  @NonNull
  public final android.widget.ImageView ivTitle;

  /**
   * A separate ViewBinding over the included layout found by R.id.offline_view, so its children
   * are reached through this object rather than as direct fields.
   */
  @NonNull
  public final DashboardOfflineViewBinding offlineView;

  @NonNull
  public final android.widget.TextView tvTomore;

  /**
   * The argument order is fixed and differs from the slot order of the subclass, so each argument
   * must be matched by type and name, not by index.
   */
  protected DashboardLiveItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout conLive, androidx.recyclerview.widget.RecyclerView content, android.widget.ImageView ivTitle, DashboardOfflineViewBinding offlineView, android.widget.TextView tvTomore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conLive = conLive;
    this.content = content;
    this.ivTitle = ivTitle;
    this.offlineView = offlineView;
    this.tvTomore = tvTomore;
  }

  @NonNull
  public static DashboardLiveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardLiveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root, which must then be non-null; false uses root for
    // layout parameters only.
    return ViewDataBinding.<DashboardLiveItemBinding>inflateInternal(inflater, R.layout.dashboard_live_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardLiveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root view has no container layout parameters until it is added.
    return ViewDataBinding.<DashboardLiveItemBinding>inflateInternal(inflater, R.layout.dashboard_live_item, null, false, component);
  }

  public static DashboardLiveItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardLiveItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dashboard_live_item.
    return (DashboardLiveItemBinding)bind(component, view, R.layout.dashboard_live_item);
  }
}
