/*
 * Wraps the offline layout's root ConstraintLayout and its image in a plain ViewBinding. inflate
 * creates the tree and then calls bind, and bind looks up the image by id, throwing if it is
 * absent, before building the object through the private constructor. Both constraintView and
 * getRoot return the root view.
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
 * View binding for the offline image that can replace a dashboard section.
 */
public final class DashboardOfflineViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as constraintView.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Set from the same cast of the root view as rootView, so both fields refer to one layout.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintView;

  @NonNull
  public final android.widget.ImageView offlineImg;

  private DashboardOfflineViewBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout constraintView, @NonNull android.widget.ImageView offlineImg) {
    this.rootView = rootView;
    this.constraintView = constraintView;
    this.offlineImg = offlineImg;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardOfflineViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardOfflineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching happens on the next lines so the binding can
    // be built from the detached root.
    View root = inflater.inflate(R.layout.dashboard_offline_view, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardOfflineViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump to the shared error path with id still set.
    missingId: {
      id = R.id.offline_img;
      android.widget.ImageView offlineImg = ViewBindings.findChildViewById(rootView, id);
      // A missing image leaves the block, and bind throws instead of returning a binding with a
      // null field.
      if (offlineImg == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DashboardOfflineViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.constraintlayout.widget.ConstraintLayout) rootView, offlineImg);
    }
    // Converts the id to its resource name, so the message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
