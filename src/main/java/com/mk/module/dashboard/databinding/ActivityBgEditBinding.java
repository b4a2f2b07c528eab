/*
 * Abstract data binding for the activity_bg_edit layout. It holds the four views that have ids as
 * final fields and offers static inflate and bind entry points. Each overload without a component
 * delegates to the one that takes DataBindingUtil's default component. Those versions hand the
 * layout id to ViewDataBinding's inflateInternal or bind, which create the concrete binding for
 * that layout.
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
 * Data binding for the card background picker: back, title, the template list and the confirm button.
 */
public abstract class ActivityBgEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnSave;

  @NonNull
  public final android.widget.ImageView imgBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The concrete subclass passes the views in after it has located them in the inflated tree. The
   * local field count tells the base class how many observable fields the subclass tracks.
   */
  protected ActivityBgEditBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnSave, android.widget.ImageView imgBack, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.imgBack = imgBack;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityBgEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBgEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters, and when attachToRoot is true the new tree is also
    // added to it.
    return ViewDataBinding.<ActivityBgEditBinding>inflateInternal(inflater, R.layout.activity_bg_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBgEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBgEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityBgEditBinding>inflateInternal(inflater, R.layout.activity_bg_edit, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_bg_edit instead of inflating a new one.
   */
  public static ActivityBgEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBgEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBgEditBinding)bind(component, view, R.layout.activity_bg_edit);
  }
}
