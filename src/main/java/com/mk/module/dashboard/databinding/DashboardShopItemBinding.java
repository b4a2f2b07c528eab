/*
 * Exposes the views of layout dashboard_shop_item as typed fields: a constraint container, a title
 * image, a text link, a GridView and four icon images. A subclass finds each view by id and passes
 * it to the constructor, which stores them as final fields. Every static factory ends in
 * ViewDataBinding's inflateInternal or bind with this one layout id, and overloads without a
 * component use DataBindingUtil's default component.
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
 * Data binding for the store section: title, category grid, three hot items and one activity banner.
 */
public abstract class DashboardShopItemBinding extends ViewDataBinding {
  /**
   * The ConstraintLayout for this section; any further setup of it is left to the caller.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout conShop;

  /**
   * icon1 to icon4 are four separate ImageView fields; any order or meaning among them comes from
   * the layout and the calling code, not from this class.
   */
  @NonNull
  public final android.widget.ImageView icon1;

  @NonNull
  public final android.widget.ImageView icon2;

  @NonNull
  public final android.widget.ImageView icon3;

  @NonNull
  public final android.widget.ImageView icon4;

  /**
   * The title image of the section.
   */
  @NonNull
  public final android.widget.ImageView ivTitle;

  /**
   * This field holds a GridView, so it takes a ListAdapter rather than a RecyclerView adapter.
   */
  @NonNull
  public final android.widget.GridView recyclerView;

  /**
   * The text link beside the title; click handling is attached by the caller.
   */
  @NonNull
  public final android.widget.TextView tvTomore;

  /**
   * Each argument is stored unchanged, so which view lands in which field depends on the subclass
   * passing them in this exact order.
   */
  protected DashboardShopItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout conShop, android.widget.ImageView icon1, android.widget.ImageView icon2, android.widget.ImageView icon3, android.widget.ImageView icon4, android.widget.ImageView ivTitle, android.widget.GridView recyclerView, android.widget.TextView tvTomore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conShop = conShop;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.ivTitle = ivTitle;
    this.recyclerView = recyclerView;
    this.tvTomore = tvTomore;
  }

  @NonNull
  public static DashboardShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root, which must then not be null; false uses
    // root only for layout parameters.
    return ViewDataBinding.<DashboardShopItemBinding>inflateInternal(inflater, R.layout.dashboard_shop_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardShopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardShopItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view has no container layout parameters until it is added to one.
    return ViewDataBinding.<DashboardShopItemBinding>inflateInternal(inflater, R.layout.dashboard_shop_item, null, false, component);
  }

  public static DashboardShopItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardShopItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dashboard_shop_item.
    return (DashboardShopItemBinding)bind(component, view, R.layout.dashboard_shop_item);
  }
}
