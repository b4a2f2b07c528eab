/*
 * Holds the title bar's back image, title text and right-hand action text, each found by id.
 * inflate creates the dash_title_bar layout and defers to bind, which checks the three views in
 * order. If one is absent, bind throws and names the first one missing.
 * ActivityStudioAddressBinding also calls bind on an included bar, so these ids must exist there
 * too.
 */
package com.mk.module.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mk.module.dashboard.R;

/**
 * View binding for the module's title bar: back, title and the action text on the right.
 */
public final class DashTitleBarBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView imgBack;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvShare;

  private DashTitleBarBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView imgBack, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvShare) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply layout params.
    // The view is added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.dash_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashTitleBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run img_back, tv_title, tv_share in that order. Only the first missing view is
    // reported, so fixing it may reveal the next one.
    missingId: {
      id = R.id.img_back;
      android.widget.ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_share;
      android.widget.TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast requires the bar's root to be a LinearLayout, whether it was inflated here or
      // included elsewhere.
      return new DashTitleBarBinding((android.widget.LinearLayout) rootView, imgBack, tvTitle, tvShare);
    }
    // getResourceName gives the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
