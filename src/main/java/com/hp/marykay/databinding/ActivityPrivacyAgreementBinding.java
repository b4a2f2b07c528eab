/*
 * Holds the views of the activity_privacy_agreement layout, a FrameLayout, a ScrollView and a
 * WebView, as final fields set once in the constructor. inflate and bind both go through
 * ViewDataBinding with DataBindingUtil's default component and cast the result to this type.
 */
package com.hp.marykay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.marykayebiz.rcapp.R;

public abstract class ActivityPrivacyAgreementBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout page;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final WebView webView;

  protected ActivityPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout page,
      ScrollView scrollLayout,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.page = page;
    this.scrollLayout = scrollLayout;
    this.webView = webView;
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with a null root, nothing is
    // attached.
    return ViewDataBinding.<ActivityPrivacyAgreementBinding>inflateInternal(inflater, R.layout.activity_privacy_agreement, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPrivacyAgreementBinding bind(@NonNull View view) {
    // view should be the root of activity_privacy_agreement; the cast assumes the binding found
    // for it is of this type.
    return (ActivityPrivacyAgreementBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_privacy_agreement);
  }
}
