/*
 * Exposes the topic section's views as public final fields, set once in the protected constructor.
 * The static inflate overloads create R.layout.dashboard_topic_item, and the bind overloads attach
 * to a view already inflated from it. The shorter overloads add DataBindingUtil's default
 * component and forward to the deprecated ones, which call into ViewDataBinding.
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
 * Data binding for the topic section.
 */
public abstract class DashboardTopicItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout conTopic;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView content;

  /**
   * Unlike the source and station bindings, the title image and more-link text use topic-specific
   * ids (iv_title_topic, tv_tomore_topic).
   */
  @NonNull
  public final android.widget.ImageView ivTitleTopic;

  /**
   * Nested binding built from the view with id offline_view.
   */
  @NonNull
  public final DashboardOfflineViewBinding offlineView;

  @NonNull
  public final android.widget.TextView tvTomoreTopic;

  /**
   * Every argument is stored as given. _localFieldCount goes to ViewDataBinding for observed-field
   * tracking.
   */
  protected DashboardTopicItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout conTopic, androidx.recyclerview.widget.RecyclerView content, android.widget.ImageView ivTitleTopic, DashboardOfflineViewBinding offlineView, android.widget.TextView tvTomoreTopic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conTopic = conTopic;
    this.content = content;
    this.ivTitleTopic = ivTitleTopic;
    this.offlineView = offlineView;
    this.tvTomoreTopic = tvTomoreTopic;
  }

  @NonNull
  public static DashboardTopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root with attachToRoot true attaches the new view. A false value leaves it
    // detached, with root used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardTopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the topic layout and returns the binding typed by the explicit type
    // argument.
    return ViewDataBinding.<DashboardTopicItemBinding>inflateInternal(inflater, R.layout.dashboard_topic_item, root, attachToRoot, component);
  }

  @NonNull
  public static DashboardTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DashboardTopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so root layout parameters are not applied.
    return ViewDataBinding.<DashboardTopicItemBinding>inflateInternal(inflater, R.layout.dashboard_topic_item, null, false, component);
  }

  public static DashboardTopicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DashboardTopicItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing view of this layout and casts it, throwing
    // ClassCastException for a different binding type.
    return (DashboardTopicItemBinding)bind(component, view, R.layout.dashboard_topic_item);
  }
}
