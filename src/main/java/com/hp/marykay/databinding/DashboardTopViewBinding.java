/*
 * Abstract data-binding base for the dashboard_top_view layout, exposing only the root and no
 * named views. The one-argument inflate defers to the full overload with no parent and no attach.
 * bind wraps a view tree that already exists. All of them use the default binding component.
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

public abstract class DashboardTopViewBinding extends ViewDataBinding {
  protected DashboardTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DashboardTopViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DashboardTopViewBinding>inflateInternal(inflater, R.layout.dashboard_top_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DashboardTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null root and attachToRoot false, so the caller must add the returned root view to
    // a parent itself.
    return inflate(inflater, null, false);
  }

  public static DashboardTopViewBinding bind(@NonNull View view) {
    return (DashboardTopViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dashboard_top_view);
  }
}
