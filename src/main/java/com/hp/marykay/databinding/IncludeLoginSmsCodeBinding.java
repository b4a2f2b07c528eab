/*
 * Exposes the six views of the include_login_sms_code layout as final fields after inflating it or
 * attaching to it. The concrete subclass finds them by id and passes them through the protected
 * constructor. Callers then use tvCodePhone, verificationView, the countdown texts and
 * tvResendCode directly; the layout binds no variables.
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
 * The code page of the SMS login: where the code went, the code boxes and the resend countdown.
 */
public abstract class IncludeLoginSmsCodeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCodeSentTo;

  @NonNull
  public final android.widget.TextView tvCodePhone;

  /**
   * Typed as the app's own VerificationCodeView, so the layout must declare that class for the
   * subclass's cast to succeed.
   */
  @NonNull
  public final com.hp.marykay.view.VerificationCodeView verificationView;

  @NonNull
  public final android.widget.TextView tvCountdown;

  @NonNull
  public final android.widget.TextView tvCountdownHint;

  @NonNull
  public final android.widget.TextView tvResendCode;

  /**
   * Parameter order follows the subclass's slot order 1 to 6; swapping two TextView parameters
   * here would bind the wrong view without any error.
   */
  protected IncludeLoginSmsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvCodeSentTo, android.widget.TextView tvCodePhone, com.hp.marykay.view.VerificationCodeView verificationView, android.widget.TextView tvCountdown, android.widget.TextView tvCountdownHint, android.widget.TextView tvResendCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCodeSentTo = tvCodeSentTo;
    this.tvCodePhone = tvCodePhone;
    this.verificationView = verificationView;
    this.tvCountdown = tvCountdown;
    this.tvCountdownHint = tvCountdownHint;
    this.tvResendCode = tvResendCode;
  }

  @NonNull
  public static IncludeLoginSmsCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<IncludeLoginSmsCodeBinding>inflateInternal(inflater, R.layout.include_login_sms_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeLoginSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, returning a detached root.
    return ViewDataBinding.<IncludeLoginSmsCodeBinding>inflateInternal(inflater, R.layout.include_login_sms_code, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static IncludeLoginSmsCodeBinding bind(@NonNull View view) {
    return (IncludeLoginSmsCodeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_login_sms_code);
  }
}
