/*
 * Exposes the apps section's RecyclerView, its two side icons and the ScrollTextView ticker as an
 * abstract data binding, mapped by DashboardAppsItemBindingImpl. Every inflate and bind overload
 * ends in ViewDataBinding with the dashboard_apps_item layout id. The shorter forms pass
 * DataBindingUtil's default component.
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
 * Data binding for the apps section: the icon row and the activity ticker between two icons.
 */
public abstract class DashboardAppsItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView content;

  @NonNull
  public final android.widget.ImageView leftIcon;

  @NonNull
  public final android.widget.ImageView rightIcon;

  @NonNull
  public final com.mk.module.dashboard.ui.widget.ScrollTextView scrollText;

  /**
   * A subclass must pass the views in the order content, leftIcon, rightIcon, scrollText, which
   * differs from the layout's slot order.
   */
  protected DashboardAppsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView content, android.widget.ImageView leftIcon, android.widget.ImageView rightIcon, com.mk.module.dashboard.ui.widget.ScrollTextView scrollText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.scrollText = scrollText;
  }

  @NonNull
  public static DashboardAppsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardAppsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DashboardAppsItemBinding>inflateInternal(inflater, R.layout.dashboard_apps_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardAppsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root is neither attached nor given layout params by one.
    return ViewDataBinding.<DashboardAppsItemBinding>inflateInternal(inflater, R.layout.dashboard_apps_item, null, false, component);
  }

  public static DashboardAppsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardAppsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view is expected to come from dashboard_apps_item.
    return (DashboardAppsItemBinding)bind(component, view, R.layout.dashboard_apps_item);
  }
}
