/*
 * Base data binding for the guide tile layout, exposing its image and title as public final
 * fields. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.station_item_view, and every bind overload reaches ViewDataBinding.bind with the same
 * id. The overloads without a component argument fill it with
 * DataBindingUtil.getDefaultComponent(). StationItemViewBindingImpl supplies the actual views
 * through the protected constructor.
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
 * Data binding for one guide tile: image and title.
 */
public abstract class StationItemViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView img;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The subclass shown passes 0 observed fields and the two views it looked up.
   */
  protected StationItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView img, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static StationItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StationItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false leaves adding the view to the caller; root then only sets its layout
    // params.
    return ViewDataBinding.<StationItemViewBinding>inflateInternal(inflater, R.layout.station_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static StationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StationItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated root carries no container layout params.
    return ViewDataBinding.<StationItemViewBinding>inflateInternal(inflater, R.layout.station_item_view, null, false, component);
  }

  public static StationItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StationItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for view, and the result is cast to
    // this type.
    return (StationItemViewBinding)bind(component, view, R.layout.station_item_view);
  }
}
