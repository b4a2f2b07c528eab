/*
 * Typed view binding for activity_page_not_found, exposing the root LinearLayout, the back button
 * and the status bar view. The inflate overloads build the layout and hand its root to bind. Both
 * children are required, and bind throws if either is missing, so a binding object always holds
 * both. Use the three-argument inflate to add the root to a parent; attaching requires that parent
 * to be non-null.
 */
package com.hp.marykay.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.marykayebiz.rcapp.R;

public final class ActivityPageNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View statusBarView;

  private ActivityPageNotFoundBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull View statusBarView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.statusBarView = statusBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPageNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPageNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below, so the returned root is the
    // layout's root view rather than the parent.
    View root = inflater.inflate(R.layout.activity_page_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPageNotFoundBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order and the first miss breaks out with its id still in id. If both
    // views are absent, the message names back_button only.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // This lookup is reached only after back_button was found.
      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityPageNotFoundBinding((LinearLayout) rootView, backButton, statusBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
