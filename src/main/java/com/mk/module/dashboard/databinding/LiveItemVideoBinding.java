/*
 * Gives typed access to five views of the live_item_video layout: a LinearLayout container, an
 * icon ImageView and three TextViews. Static factories create bindings by inflating that layout or
 * by wrapping an already inflated tree. The public fields are final and assigned once by the
 * constructor from views a subclass supplies. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to deprecated twins, which send R.layout.live_item_video
 * to the library, so every entry point resolves one layout id.
 */
package com.mk.module.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mk.module.dashboard.R;

/**
 * Data binding for one live show tile.
 */
public abstract class LiveItemVideoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView more;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvViewCount;

  /**
   * Three parameters share the TextView type, so passing more, tvStatus and tvViewCount out of
   * order compiles but binds the wrong views.
   */
  protected LiveItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout content, android.widget.ImageView ivIcon, android.widget.TextView more, android.widget.TextView tvStatus, android.widget.TextView tvViewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivIcon = ivIcon;
    this.more = more;
    this.tvStatus = tvStatus;
    this.tvViewCount = tvViewCount;
  }

  @NonNull
  public static LiveItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A null root leaves the tree unattached and drops the root element's layout_ attributes.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LiveItemVideoBinding>inflateInternal(inflater, R.layout.live_item_video, root, attachToRoot, component);
  }

  @NonNull
  public static LiveItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveItemVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LiveItemVideoBinding>inflateInternal(inflater, R.layout.live_item_video, null, false, component);
  }

  public static LiveItemVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveItemVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of a live_item_video inflation.
    return (LiveItemVideoBinding)bind(component, view, R.layout.live_item_video);
  }
}
