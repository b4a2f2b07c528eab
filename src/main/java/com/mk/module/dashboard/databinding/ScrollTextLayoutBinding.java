/*
 * View binding for the notice ticker layout, which is a LinearLayout with two text views. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks up both children by
 * id, then builds the binding or throws with the name of the first missing id. The private
 * constructor leaves bind as the single entry point.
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
 * View binding for the two stacked texts of the notice ticker.
 */
public final class ScrollTextLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView txtCatalog1;

  @NonNull
  public final android.widget.TextView txtCatalog2;

  private ScrollTextLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView txtCatalog1, @NonNull android.widget.TextView txtCatalog2) {
    this.rootView = rootView;
    this.txtCatalog1 = txtCatalog1;
    this.txtCatalog2 = txtCatalog2;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; the view is attached by hand below. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollTextLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup leaves this block with id set to the view just searched for. The exception
    // below therefore names that view, e.g. txt_catalog1 when the first lookup already fails.
    missingId: {
      id = R.id.txt_catalog1;
      android.widget.TextView txtCatalog1 = ViewBindings.findChildViewById(rootView, id);
      if (txtCatalog1 == null) {
        break missingId;
      }

      id = R.id.txt_catalog2;
      android.widget.TextView txtCatalog2 = ViewBindings.findChildViewById(rootView, id);
      if (txtCatalog2 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ScrollTextLayoutBinding((android.widget.LinearLayout) rootView, txtCatalog1, txtCatalog2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
