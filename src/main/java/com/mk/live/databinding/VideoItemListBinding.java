/*
 * Exposes the RecyclerView of video_item_list as a final field named view. inflate builds the
 * layout and bind wraps a view already built from it, both with the default binding component; the
 * protected constructor sets the field once.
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
 * Data binding for video_item_list: The materials tab: the list of the show's documents.
 */
public abstract class VideoItemListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView view;

  protected VideoItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view = view;
  }

  @NonNull
  public static VideoItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<VideoItemListBinding>inflateInternal(inflater, R.layout.video_item_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parameter view is the view to bind, not the field of the same name.
   */
  public static VideoItemListBinding bind(@NonNull View view) {
    return (VideoItemListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.video_item_list);
  }
}
