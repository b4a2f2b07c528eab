/*
 * Creates bindings for the item_live_video layout, either by inflating that resource or by
 * wrapping an already inflated tree. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to deprecated twins, which give R.layout.item_live_video
 * to the data binding library. No view fields are declared, so callers work through getRoot().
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
public abstract class ItemLiveVideoBinding extends ViewDataBinding {
  /**
   * Used only by subclasses; the local field count sizes the base class's table of observed
   * fields.
   */
  protected ItemLiveVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If root is null nothing is attached and the root element's layout_ attributes are not
    // applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveVideoBinding>inflateInternal(inflater, R.layout.item_live_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree comes back detached and its root params unresolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveVideoBinding>inflateInternal(inflater, R.layout.item_live_video, null, false, component);
  }

  public static ItemLiveVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_live_video inflation for the library to return this
    // binding type.
    return (ItemLiveVideoBinding)bind(component, view, R.layout.item_live_video);
  }
}
