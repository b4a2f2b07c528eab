/*
 * Exposes the banner view of layout dashboard_banner_top_item as a typed field, and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with the same layout
 * id, and the result is cast to this abstract type. Overloads without a component pass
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
 * Data binding for the top banner section.
 */
public abstract class DashboardBannerTopItemBinding extends ViewDataBinding {
  /**
   * Set once, in the constructor, from the slot the subclass maps for R.id.image_banner_pager.
   */
  @NonNull
  public final com.mk.module.dashboard.ui.widget.banner.ConvenientBanner imageBannerPager;

  /**
   * The local field count goes straight to ViewDataBinding; only the banner needs storing here.
   */
  protected DashboardBannerTopItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.mk.module.dashboard.ui.widget.banner.ConvenientBanner imageBannerPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBannerPager = imageBannerPager;
  }

  @NonNull
  public static DashboardBannerTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardBannerTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, which must then be non-null; with
    // false, root only supplies layout parameters.
    return ViewDataBinding.<DashboardBannerTopItemBinding>inflateInternal(inflater, R.layout.dashboard_banner_top_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardBannerTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardBannerTopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root view has no container layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<DashboardBannerTopItemBinding>inflateInternal(inflater, R.layout.dashboard_banner_top_item, null, false, component);
  }

  public static DashboardBannerTopItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardBannerTopItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from dashboard_banner_top_item for the cast to this type to
    // hold.
    return (DashboardBannerTopItemBinding)bind(component, view, R.layout.dashboard_banner_top_item);
  }
}
