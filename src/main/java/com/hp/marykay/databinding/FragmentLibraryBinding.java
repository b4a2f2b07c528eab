/*
 * Gives typed access to the library fragment layout; inflate creates a new tree and bind wraps one
 * that already exists, and both use the default binding component. No view fields or variables are
 * declared, so the type only narrows ViewDataBinding.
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

public abstract class FragmentLibraryBinding extends ViewDataBinding {
  protected FragmentLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentLibraryBinding>inflateInternal(inflater, R.layout.fragment_library, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, which leaves placing the root in a container to the
    // caller.
    return inflate(inflater, null, false);
  }

  public static FragmentLibraryBinding bind(@NonNull View view) {
    // The cast relies on the view having been inflated from fragment_library.
    return (FragmentLibraryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_library);
  }
}
