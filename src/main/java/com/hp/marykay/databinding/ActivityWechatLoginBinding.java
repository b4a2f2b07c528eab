/*
 * Abstract data-binding base for the activity_wechat_login layout. It exposes five views as public
 * final fields that a subclass fills once through the protected constructor. Both inflate
 * overloads and bind go through ViewDataBinding with the default binding component, and the
 * library then creates the concrete subclass for the layout.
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
 * The WeChat binding page. The one-letter fields are the names the page uses: a bind button, c
 * close, g WeChat icon, j skip, k the masked phone.
 */
public abstract class ActivityWechatLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView a;

  @NonNull
  public final android.widget.ImageView c;

  @NonNull
  public final android.widget.ImageView g;

  @NonNull
  public final android.widget.TextView j;

  @NonNull
  public final android.widget.TextView k;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive in the order a, c, g, j, k, taken from slots 1 to 5 of the subclass's bindings array.
   */
  protected ActivityWechatLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView a, android.widget.ImageView c, android.widget.ImageView g, android.widget.TextView j, android.widget.TextView k) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.c = c;
    this.g = g;
    this.j = j;
    this.k = k;
  }

  @NonNull
  public static ActivityWechatLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityWechatLoginBinding>inflateInternal(inflater, R.layout.activity_wechat_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityWechatLoginBinding>inflateInternal(inflater, R.layout.activity_wechat_login, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds a binding for a view tree already inflated from activity_wechat_login, using the same
   * default component as inflate. The cast assumes that layout produced the view.
   */
  public static ActivityWechatLoginBinding bind(@NonNull View view) {
    return (ActivityWechatLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_wechat_login);
  }
}
