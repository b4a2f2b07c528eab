/*
 * Holds typed references to the one-key login block's views, whether it is inflated on its own or
 * nested inside another page. The constructor sets six view fields once. Two of them repeat
 * others, so the block has four distinct views besides its root.
 */
package com.hp.marykay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.marykayebiz.rcapp.R;

/**
 * The one-key block: the masked number of this phone, its login button and the switch to another
 * number. tvMobileNo and btnSure are the names the one-key page uses for tvOneKeyPhone and
 * btnOneKeyLogin.
 */
public abstract class FragmentLoginQuickBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgClose;

  @NonNull
  public final android.widget.TextView tvOneKeyPhone;

  @NonNull
  public final android.widget.TextView btnOneKeyLogin;

  @NonNull
  public final android.widget.TextView changePhoneOneKeyLogin;

  /**
   * Receives the same TextView as tvOneKeyPhone, so text written through either name changes one
   * view.
   */
  @NonNull
  public final android.widget.TextView tvMobileNo;

  /**
   * Receives the same view as btnOneKeyLogin, so a click listener set through one name replaces a
   * listener set through the other.
   */
  @NonNull
  public final android.widget.TextView btnSure;

  protected FragmentLoginQuickBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imgClose, android.widget.TextView tvOneKeyPhone, android.widget.TextView btnOneKeyLogin, android.widget.TextView changePhoneOneKeyLogin, android.widget.TextView tvMobileNo, android.widget.TextView btnSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgClose = imgClose;
    this.tvOneKeyPhone = tvOneKeyPhone;
    this.btnOneKeyLogin = btnOneKeyLogin;
    this.changePhoneOneKeyLogin = changePhoneOneKeyLogin;
    this.tvMobileNo = tvMobileNo;
    this.btnSure = btnSure;
  }

  @NonNull
  public static FragmentLoginQuickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentLoginQuickBinding>inflateInternal(inflater, R.layout.fragment_login_quick, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginQuickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves attaching the root to the caller.
    return ViewDataBinding.<FragmentLoginQuickBinding>inflateInternal(inflater, R.layout.fragment_login_quick, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoginQuickBinding bind(@NonNull View view) {
    // The cast relies on the view coming from fragment_login_quick.
    return (FragmentLoginQuickBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_quick);
  }
}
