/*
 * Exposes the four views of item_live_video, an icon and three text views, as final fields of a
 * binding. inflate builds the layout and bind wraps a view already built from it, both with the
 * default binding component; the protected constructor sets each field once from the subclass's
 * lookup.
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
 * Data binding for item_live_video: One show of the live list.
 */
public abstract class ItemLiveVideoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvViewCount;

  /**
   * The three TextView parameters share one type, so their order (status, title, view count) must
   * match what the subclass passes; a mix-up compiles and binds the wrong text.
   */
  protected ItemLiveVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvStatus, android.widget.TextView tvTitle, android.widget.TextView tvViewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvViewCount = tvViewCount;
  }

  @NonNull
  public static ItemLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemLiveVideoBinding>inflateInternal(inflater, R.layout.item_live_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLiveVideoBinding bind(@NonNull View view) {
    return (ItemLiveVideoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_live_video);
  }
}
