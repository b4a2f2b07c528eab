/*
 * Holds the views of the material section layout as public final fields, filled once by the
 * constructor that a concrete subclass calls. The static inflate overloads inflate
 * R.layout.dashboard_source_item, and the bind overloads attach to an existing view of it. Each
 * short overload fills in DataBindingUtil's default component and delegates to its deprecated
 * twin, which calls the ViewDataBinding helper.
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
 * Data binding for the material section.
 */
public abstract class DashboardSourceItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout conSource;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView content;

  @NonNull
  public final android.widget.ImageView ivTitle;

  /**
   * Nested binding for the included offline view rather than a plain View. The subclass builds it
   * from the view found under offline_view.
   */
  @NonNull
  public final DashboardOfflineViewBinding offlineView;

  @NonNull
  public final android.widget.TextView tvTomore;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track. Each view argument
   * is stored unchanged in its field.
   */
  protected DashboardSourceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout conSource, androidx.recyclerview.widget.RecyclerView content, android.widget.ImageView ivTitle, DashboardOfflineViewBinding offlineView, android.widget.TextView tvTomore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conSource = conSource;
    this.content = content;
    this.ivTitle = ivTitle;
    this.offlineView = offlineView;
    this.tvTomore = tvTomore;
  }

  @NonNull
  public static DashboardSourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated view is added to root. With false,
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardSourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns its binding, typed by the explicit
    // type argument.
    return ViewDataBinding.<DashboardSourceItemBinding>inflateInternal(inflater, R.layout.dashboard_source_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardSourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<DashboardSourceItemBinding>inflateInternal(inflater, R.layout.dashboard_source_item, null, false, component);
  }

  public static DashboardSourceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardSourceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for view against this layout id. The cast throws
    // ClassCastException if the result is another binding type.
    return (DashboardSourceItemBinding)bind(component, view, R.layout.dashboard_source_item);
  }
}
