/*
 * Exposes the views of the fragment_video_list layout as final fields, so callers reach the bar
 * buttons, title and list without looking them up by id. A binding comes from inflate, which
 * builds the layout, or from bind, which wraps a view already built from it; both go through the
 * default binding component. The protected constructor is the only place the fields are set, and
 * the subclass passes it the views in the order of its parameters.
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
 * Data binding for fragment_video_list: The live list page: its bar (back, title, refresh) and the refreshable list.
 */
public abstract class FragmentVideoListBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View actionBar;

  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.widget.ImageView refreshBtn;

  @NonNull
  public final com.mk.widget.refresh.MaterialRefreshLayout refreshContent;

  @NonNull
  public final android.widget.TextView webTitle;

  /**
   * Takes the views in parameter order; swapping two arguments of the same type, such as btnBack
   * and refreshBtn, would compile but wire the wrong view.
   */
  protected FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View actionBar, android.widget.ImageView btnBack, androidx.recyclerview.widget.RecyclerView list, android.widget.ImageView refreshBtn, com.mk.widget.refresh.MaterialRefreshLayout refreshContent, android.widget.TextView webTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.list = list;
    this.refreshBtn = refreshBtn;
    this.refreshContent = refreshContent;
    this.webTitle = webTitle;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVideoListBinding bind(@NonNull View view) {
    return (FragmentVideoListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_video_list);
  }
}
