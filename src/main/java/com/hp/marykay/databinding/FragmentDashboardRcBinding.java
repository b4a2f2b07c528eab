/*
 * Abstract data-binding base for the fragment_dashboard_rc layout, exposing only the root. The
 * one-argument inflate defers to the full overload with no parent and no attach. bind wraps an
 * existing view tree. All of them use the default binding component.
 */
package com.hp.marykay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.marykayebiz.rcapp.R;

public abstract class FragmentDashboardRcBinding extends ViewDataBinding {
  protected FragmentDashboardRcBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDashboardRcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentDashboardRcBinding>inflateInternal(inflater, R.layout.fragment_dashboard_rc, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDashboardRcBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and attachToRoot false, so the caller must add the returned root to a
    // parent itself.
    return inflate(inflater, null, false);
  }

  public static FragmentDashboardRcBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from fragment_dashboard_rc.
    return (FragmentDashboardRcBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_dashboard_rc);
  }
}
