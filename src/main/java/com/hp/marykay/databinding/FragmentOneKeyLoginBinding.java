/*
 * Gives typed access to the one-key login page through seventeen final fields: two nested bindings
 * for included blocks and fifteen views found by id. The concrete subclass passes the views in
 * constructor order, and each field keeps its view for the life of the binding. An instance comes
 * from inflate, for a new tree, or from bind, for a view already inflated from
 * fragment_one_key_login.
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
 * The one-key login page: the one-key block, the WeChat binding header and the phone form for
 * binding.
 */
public abstract class FragmentOneKeyLoginBinding extends ViewDataBinding {
  /**
   * Nested binding of the included one-key block; the views inside that block are reached through
   * this object.
   */
  @NonNull
  public final FragmentLoginQuickBinding layoutQuickLogin;

  /**
   * Nested binding of the included header_wechat_bind_phone block, which rebinds along with this
   * page.
   */
  @NonNull
  public final HeaderWechatBindPhoneBinding layoutBindPhone;

  @NonNull
  public final android.widget.TextView tvLoginOneKey;

  @NonNull
  public final android.widget.LinearLayout layoutPhoneInput;

  @NonNull
  public final android.widget.EditText edPhone;

  @NonNull
  public final android.widget.EditText edPhoneCode;

  @NonNull
  public final android.widget.TextView tvCode;

  @NonNull
  public final android.widget.TextView btnLogin;

  /**
   * Found through the same id name, R.id.btnOneKeyLogin, as the button in the one-key block, but
   * held apart from layoutQuickLogin.btnOneKeyLogin.
   */
  @NonNull
  public final android.widget.TextView btnOneKeyLogin;

  @NonNull
  public final android.widget.LinearLayout container1;

  @NonNull
  public final android.widget.ImageView imgCheck;

  @NonNull
  public final android.widget.TextView tvAgreement;

  @NonNull
  public final android.widget.LinearLayout container2;

  @NonNull
  public final android.widget.TextView tvLoginWechat;

  @NonNull
  public final android.widget.LinearLayout container3;

  @NonNull
  public final android.widget.TextView tvPrivacyPolicy;

  @NonNull
  public final android.widget.LinearLayout container4;

  /**
   * Parameter order must match slots 1 to 17 in the subclass. Two views of the same type swapped
   * here would still compile and put the wrong view in a field.
   */
  protected FragmentOneKeyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentLoginQuickBinding layoutQuickLogin, HeaderWechatBindPhoneBinding layoutBindPhone, android.widget.TextView tvLoginOneKey, android.widget.LinearLayout layoutPhoneInput, android.widget.EditText edPhone, android.widget.EditText edPhoneCode, android.widget.TextView tvCode, android.widget.TextView btnLogin, android.widget.TextView btnOneKeyLogin, android.widget.LinearLayout container1, android.widget.ImageView imgCheck, android.widget.TextView tvAgreement, android.widget.LinearLayout container2, android.widget.TextView tvLoginWechat, android.widget.LinearLayout container3, android.widget.TextView tvPrivacyPolicy, android.widget.LinearLayout container4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutQuickLogin = layoutQuickLogin;
    this.layoutBindPhone = layoutBindPhone;
    this.tvLoginOneKey = tvLoginOneKey;
    this.layoutPhoneInput = layoutPhoneInput;
    this.edPhone = edPhone;
    this.edPhoneCode = edPhoneCode;
    this.tvCode = tvCode;
    this.btnLogin = btnLogin;
    this.btnOneKeyLogin = btnOneKeyLogin;
    this.container1 = container1;
    this.imgCheck = imgCheck;
    this.tvAgreement = tvAgreement;
    this.container2 = container2;
    this.tvLoginWechat = tvLoginWechat;
    this.container3 = container3;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.container4 = container4;
  }

  @NonNull
  public static FragmentOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentOneKeyLoginBinding>inflateInternal(inflater, R.layout.fragment_one_key_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the root to a container.
    return ViewDataBinding.<FragmentOneKeyLoginBinding>inflateInternal(inflater, R.layout.fragment_one_key_login, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOneKeyLoginBinding bind(@NonNull View view) {
    // Wraps an existing view; the cast assumes the view came from fragment_one_key_login.
    return (FragmentOneKeyLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_one_key_login);
  }
}
