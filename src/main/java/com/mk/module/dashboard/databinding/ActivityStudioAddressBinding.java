/*
 * Holds direct references to the studio address screen's views, found by id without data
 * expressions. inflate builds the layout and passes its root to bind. bind looks up the title bar,
 * the select text and the address input in turn, and wraps the title bar in its own
 * DashTitleBarBinding. A missing view ends the lookup with an exception, and the root must be a
 * LinearLayout because bind casts it.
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
 * View binding for the studio address screen.
 */
public final class ActivityStudioAddressBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final DashTitleBarBinding titleBar;

  @NonNull
  public final android.widget.TextView tvSelect;

  @NonNull
  public final android.widget.EditText edAddressInfo;

  private ActivityStudioAddressBinding(@NonNull android.widget.LinearLayout rootView, @NonNull DashTitleBarBinding titleBar, @NonNull android.widget.TextView tvSelect, @NonNull android.widget.EditText edAddressInfo) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvSelect = tvSelect;
    this.edAddressInfo = edAddressInfo;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudioAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudioAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply layout params.
    // The view is then added by hand only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_studio_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudioAddressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still naming the view it wanted, so only
    // a complete set of views reaches the return.
    missingId: {
      id = R.id.title_bar;
      View titleBar_ = ViewBindings.findChildViewById(rootView, id);
      if (titleBar_ == null) {
        break missingId;
      }
      // Wraps the included bar; that bind throws on its own if any of its three inner views is
      // missing.
      DashTitleBarBinding titleBar = DashTitleBarBinding.bind(titleBar_);

      id = R.id.tv_select;
      android.widget.TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.ed_address_info;
      android.widget.EditText edAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (edAddressInfo == null) {
        break missingId;
      }

      return new ActivityStudioAddressBinding((android.widget.LinearLayout) rootView, titleBar, tvSelect, edAddressInfo);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
