/*
 * Holds the three views of fragment_train_info that have ids, so callers use fields instead of
 * findViewById. inflate builds the layout through data binding with the default component, and
 * bind wraps a view already inflated from that layout. FragmentTrainInfoBindingImpl fills the
 * fields, and DataBinderMapperImpl returns it for this layout.
 */
package com.mk.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.live.R;

/**
 * Data binding for fragment_train_info: The training images pager with its back and save buttons.
 */
public abstract class FragmentTrainInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnBack;

  /**
   * This field holds the ViewPager of training images, whatever its name suggests.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager refreshContent;

  @NonNull
  public final android.widget.TextView toSave;

  protected FragmentTrainInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack, androidx.viewpager.widget.ViewPager refreshContent, android.widget.TextView toSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.refreshContent = refreshContent;
    this.toSave = toSave;
  }

  @NonNull
  public static FragmentTrainInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new layout is added to root. When it is false, root only
    // supplies the layout params.
    return ViewDataBinding.<FragmentTrainInfoBinding>inflateInternal(inflater, R.layout.fragment_train_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTrainInfoBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from fragment_train_info; a root tagged for another
    // layout makes the mapper throw first.
    return (FragmentTrainInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_train_info);
  }
}
