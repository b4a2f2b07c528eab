/*
 * Exposes every view of the phone-login layout that has an id, together with three nested bindings
 * for its included blocks, as final fields. The constructor sets each field once. The concrete
 * subclass supplies the views from its mapped array, so every field refers to a view of the same
 * inflated tree. Callers obtain an instance from inflate, which builds the views, or from bind,
 * which wraps a view that already exists.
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
 * The SMS login page, with the code page, the one-key block and the WeChat binding header
 * included.
 */
public abstract class FragmentLoginPhoneBinding extends ViewDataBinding {
  /**
   * Nested binding of the header_wechat_bind_phone include; the header's own views are reached
   * through this object, and it rebinds along with this page.
   */
  @NonNull
  public final HeaderWechatBindPhoneBinding weChatBindLayout;

  /**
   * The included one-key block, typed as FragmentLoginQuickBinding, so fields such as
   * btnOneKeyLogin belong to that block and not to this page.
   */
  @NonNull
  public final FragmentLoginQuickBinding quickLoginLayout;

  /**
   * Nested binding for the included SMS code block; its inputs are reached through this object.
   */
  @NonNull
  public final IncludeLoginSmsCodeBinding smsCodeLayout;

  @NonNull
  public final android.widget.ImageView imgClose;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvPhoneHint;

  @NonNull
  public final android.widget.LinearLayout layoutPhoneInput;

  @NonNull
  public final android.widget.EditText etPhone;

  @NonNull
  public final android.widget.TextView btnLogin;

  @NonNull
  public final android.widget.LinearLayout layoutOneKey;

  @NonNull
  public final android.widget.LinearLayout layoutPassword;

  @NonNull
  public final android.widget.TextView tvSwitchLogin;

  @NonNull
  public final android.widget.ImageView imgCheck;

  @NonNull
  public final android.widget.TextView tvAgreement;

  @NonNull
  public final android.widget.LinearLayout layoutOtherLogin;

  @NonNull
  public final android.widget.TextView tvOtherLogin;

  @NonNull
  public final android.widget.TextView tvLoginWechat;

  /**
   * Parameters follow the field order, and the subclass fills them from fixed slots of the mapped
   * array. Adding a view therefore means changing both this parameter list and those slot indices;
   * two views of the same type swapped here would still compile.
   */
  protected FragmentLoginPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, HeaderWechatBindPhoneBinding weChatBindLayout, FragmentLoginQuickBinding quickLoginLayout, IncludeLoginSmsCodeBinding smsCodeLayout, android.widget.ImageView imgClose, android.widget.TextView tvTitle, android.widget.TextView tvPhoneHint, android.widget.LinearLayout layoutPhoneInput, android.widget.EditText etPhone, android.widget.TextView btnLogin, android.widget.LinearLayout layoutOneKey, android.widget.LinearLayout layoutPassword, android.widget.TextView tvSwitchLogin, android.widget.ImageView imgCheck, android.widget.TextView tvAgreement, android.widget.LinearLayout layoutOtherLogin, android.widget.TextView tvOtherLogin, android.widget.TextView tvLoginWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weChatBindLayout = weChatBindLayout;
    this.quickLoginLayout = quickLoginLayout;
    this.smsCodeLayout = smsCodeLayout;
    this.imgClose = imgClose;
    this.tvTitle = tvTitle;
    this.tvPhoneHint = tvPhoneHint;
    this.layoutPhoneInput = layoutPhoneInput;
    this.etPhone = etPhone;
    this.btnLogin = btnLogin;
    this.layoutOneKey = layoutOneKey;
    this.layoutPassword = layoutPassword;
    this.tvSwitchLogin = tvSwitchLogin;
    this.imgCheck = imgCheck;
    this.tvAgreement = tvAgreement;
    this.layoutOtherLogin = layoutOtherLogin;
    this.tvOtherLogin = tvOtherLogin;
    this.tvLoginWechat = tvLoginWechat;
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentLoginPhoneBinding>inflateInternal(inflater, R.layout.fragment_login_phone, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToRoot false, so the root
    // it returns is not attached to any container.
    return ViewDataBinding.<FragmentLoginPhoneBinding>inflateInternal(inflater, R.layout.fragment_login_phone, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoginPhoneBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated; the cast holds only if the view came from
    // fragment_login_phone.
    return (FragmentLoginPhoneBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_phone);
  }
}
