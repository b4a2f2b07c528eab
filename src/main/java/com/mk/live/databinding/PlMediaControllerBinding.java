/*
 * Exposes the eight views of pl_media_controller as final fields: the share, speed, pause and
 * fullscreen buttons, the progress bar, two time labels and the bottom container. Callers obtain
 * it with inflate, which builds the layout, or bind, which wraps a view built from it, both
 * through the default binding component.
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
 * Data binding for pl_media_controller: The player's bottom control bar.
 */
public abstract class PlMediaControllerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgShare;

  @NonNull
  public final android.widget.ImageView imgSpeed;

  @NonNull
  public final android.widget.SeekBar mediacontrollerProgress;

  @NonNull
  public final android.widget.ImageView pause;

  @NonNull
  public final android.widget.ImageView plControllerFullscreen;

  @NonNull
  public final android.widget.TextView time;

  @NonNull
  public final android.widget.TextView timeCurrent;

  @NonNull
  public final android.widget.LinearLayout videoContainerBottom;

  /**
   * Four ImageView and two TextView parameters sit in a row, so an argument order that differs
   * from the subclass's casts still compiles but swaps buttons or time labels; time and
   * timeCurrent are the easiest to mix up.
   */
  protected PlMediaControllerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imgShare, android.widget.ImageView imgSpeed, android.widget.SeekBar mediacontrollerProgress, android.widget.ImageView pause, android.widget.ImageView plControllerFullscreen, android.widget.TextView time, android.widget.TextView timeCurrent, android.widget.LinearLayout videoContainerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgShare = imgShare;
    this.imgSpeed = imgSpeed;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.pause = pause;
    this.plControllerFullscreen = plControllerFullscreen;
    this.time = time;
    this.timeCurrent = timeCurrent;
    this.videoContainerBottom = videoContainerBottom;
  }

  @NonNull
  public static PlMediaControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the returned root is not added to the parent, which then only
    // supplies layout parameters.
    return ViewDataBinding.<PlMediaControllerBinding>inflateInternal(inflater, R.layout.pl_media_controller, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PlMediaControllerBinding bind(@NonNull View view) {
    return (PlMediaControllerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pl_media_controller);
  }
}
