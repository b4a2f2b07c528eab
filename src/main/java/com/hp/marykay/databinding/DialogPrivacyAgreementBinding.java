/*
 * Holds the privacy dialog's four views as final fields, set once through the protected
 * constructor. The base ViewDataBinding keeps the root and the binding component.
 */
package com.hp.marykay.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for the privacy agreement dialog: the page's web view, its frame and the two
 * answer buttons.
 */
public abstract class DialogPrivacyAgreementBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView txtAgree;

  @NonNull
  public final TextView txtReject;

  @NonNull
  public final WebView webView;

  /**
   * The parameter order is not the subclass's slot order: the subclass passes slots 1, 4, 3 and 2
   * to fill contentLayout, txtAgree, txtReject and webView.
   */
  protected DialogPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentLayout, TextView txtAgree, TextView txtReject, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.txtAgree = txtAgree;
    this.txtReject = txtReject;
    this.webView = webView;
  }
}
