/*
 * Exposes the seek bar of video_controller_cover as a final field. inflate builds the layout and
 * bind wraps a view already built from it, both through the default binding component; the
 * protected constructor is the only place the field is set.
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
 * Data binding for video_controller_cover: The controller cover over the video: the thin progress bar shown while the controls are hidden.
 */
public abstract class VideoControllerCoverBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.SeekBar coverBottomSeekBar;

  protected VideoControllerCoverBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.SeekBar coverBottomSeekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverBottomSeekBar = coverBottomSeekBar;
  }

  @NonNull
  public static VideoControllerCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false lets the parent supply layout parameters without the
    // new view being added to it.
    return ViewDataBinding.<VideoControllerCoverBinding>inflateInternal(inflater, R.layout.video_controller_cover, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static VideoControllerCoverBinding bind(@NonNull View view) {
    return (VideoControllerCoverBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.video_controller_cover);
  }
}
