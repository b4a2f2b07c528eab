/*
 * Creates bindings for the fragment_personal_view layout, either by inflating it or by wrapping an
 * existing tree. Overloads without a component forward DataBindingUtil.getDefaultComponent() to
 * deprecated versions. Those versions give R.layout.fragment_personal_view to the data binding
 * library. No views are exposed, so callers use getRoot().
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
public abstract class FragmentPersonalViewBinding extends ViewDataBinding {
  /**
   * Called only by subclasses; the field count is forwarded to size the base class's
   * observed-field table.
   */
  protected FragmentPersonalViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentPersonalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root means nothing is attached and the layout_ attributes of the root element are not
    // applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPersonalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalViewBinding>inflateInternal(inflater, R.layout.fragment_personal_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPersonalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPersonalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalViewBinding>inflateInternal(inflater, R.layout.fragment_personal_view, null, false, component);
  }

  public static FragmentPersonalViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_personal_view inflation for the library to return
    // this binding type.
    return (FragmentPersonalViewBinding)bind(component, view, R.layout.fragment_personal_view);
  }
}
