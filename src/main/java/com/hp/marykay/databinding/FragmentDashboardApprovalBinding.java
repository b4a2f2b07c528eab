/*
 * Abstract data-binding base for the fragment_dashboard_approval layout, exposing only the root.
 * The one-argument inflate defers to the full overload with no parent and no attach. bind wraps an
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

public abstract class FragmentDashboardApprovalBinding extends ViewDataBinding {
  protected FragmentDashboardApprovalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentDashboardApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentDashboardApprovalBinding>inflateInternal(inflater, R.layout.fragment_dashboard_approval, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDashboardApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and attachToRoot false, so the caller, for example a fragment returning
    // its view, must attach the root itself.
    return inflate(inflater, null, false);
  }

  public static FragmentDashboardApprovalBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from fragment_dashboard_approval.
    return (FragmentDashboardApprovalBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_dashboard_approval);
  }
}
