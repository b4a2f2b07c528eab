/*
 * Holds the three views of fragment_train_save that have ids, as typed fields. inflate creates the
 * layout with the default binding component, and bind wraps a view already built from it. The
 * fields are filled by FragmentTrainSaveBindingImpl, which DataBinderMapperImpl returns for this
 * layout.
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
 * Data binding for fragment_train_save: The training images grid to pick images to save.
 */
public abstract class FragmentTrainSaveBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnBack;

  /**
   * Here refresh_content is a GridView; the same id in fragment_train_info is a ViewPager, and
   * each binding takes its types from its own layout.
   */
  @NonNull
  public final android.widget.GridView refreshContent;

  @NonNull
  public final android.widget.TextView save;

  protected FragmentTrainSaveBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnBack, android.widget.GridView refreshContent, android.widget.TextView save) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.refreshContent = refreshContent;
    this.save = save;
  }

  @NonNull
  public static FragmentTrainSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies the layout params and the caller adds the view
    // itself.
    return ViewDataBinding.<FragmentTrainSaveBinding>inflateInternal(inflater, R.layout.fragment_train_save, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTrainSaveBinding bind(@NonNull View view) {
    // Works only on a view from fragment_train_save; a root tagged for another layout makes the
    // mapper throw.
    return (FragmentTrainSaveBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_train_save);
  }
}
