/*
 * Exposes the single container view of pl_media_controller_top as a final field. A binding comes
 * from inflate, which builds the layout, or from bind, which wraps a view already built from it.
 * Both use the default binding component, and the protected constructor sets the field once.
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
 * Data binding for pl_media_controller_top: The player's top control bar (shown in landscape).
 */
public abstract class PlMediaControllerTopBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout videoContainerTop;

  protected PlMediaControllerTopBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout videoContainerTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoContainerTop = videoContainerTop;
  }

  @NonNull
  public static PlMediaControllerTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PlMediaControllerTopBinding>inflateInternal(inflater, R.layout.pl_media_controller_top, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does not inflate anything; the cast assumes the view was built from pl_media_controller_top.
   */
  public static PlMediaControllerTopBinding bind(@NonNull View view) {
    return (PlMediaControllerTopBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pl_media_controller_top);
  }
}
