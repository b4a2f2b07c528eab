/*
 * Wraps the dialog_hint view tree in a ViewBinding holding the root FrameLayout and three text
 * views: the title and the two buttons. inflate builds the tree and passes it to bind. bind finds
 * each view by id in a fixed order and throws on the first one missing, so a returned binding
 * never has null fields.
 */
package com.hp.marykay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.marykayebiz.rcapp.R;

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvButtonDoubleLeft;

  @NonNull
  public final TextView tvButtonDoubleRight;

  @NonNull
  public final TextView tvTitle;

  private DialogHintBinding(@NonNull FrameLayout rootView, @NonNull TextView tvButtonDoubleLeft, @NonNull TextView tvButtonDoubleRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvButtonDoubleLeft = tvButtonDoubleLeft;
    this.tvButtonDoubleRight = tvButtonDoubleRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater never adds the view itself. The addView below
    // does the attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so when a lookup returns null the break
    // leaves id naming the missing view. If both buttons are found but tv_title is not, the
    // message carries the resource name of tv_title.
    missingId: {
      id = R.id.tv_button_double_left;
      TextView tvButtonDoubleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonDoubleLeft == null) {
        break missingId;
      }

      id = R.id.tv_button_double_right;
      TextView tvButtonDoubleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonDoubleRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a FrameLayout, or this line throws a
      // ClassCastException.
      return new DialogHintBinding((FrameLayout) rootView, tvButtonDoubleLeft, tvButtonDoubleRight, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
