/*
 * Inflates the header_wechat_bind_phone layout, or attaches to a view already inflated from it,
 * through the default binding component; there are no view fields, so only the root view is
 * reachable.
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
 * The header shown while a WeChat login waits for a phone number.
 */
public abstract class HeaderWechatBindPhoneBinding extends ViewDataBinding {
  protected HeaderWechatBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HeaderWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The parent supplies layout parameters, and attachToRoot decides whether the root is also
    // added to it.
    return ViewDataBinding.<HeaderWechatBindPhoneBinding>inflateInternal(inflater, R.layout.header_wechat_bind_phone, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderWechatBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent and attachToRoot false.
    return ViewDataBinding.<HeaderWechatBindPhoneBinding>inflateInternal(inflater, R.layout.header_wechat_bind_phone, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderWechatBindPhoneBinding bind(@NonNull View view) {
    // The layout id passed here picks the binding class, so the view should come from
    // header_wechat_bind_phone for the cast to hold.
    return (HeaderWechatBindPhoneBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.header_wechat_bind_phone);
  }
}
