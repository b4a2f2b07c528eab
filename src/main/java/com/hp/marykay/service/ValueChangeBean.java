package com.hp.marykay.service;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hp.marykay.cus.jsbridge.WVJBWebView;

/** A page listening for stored-value changes: its web view and the screen that holds it. */
public class ValueChangeBean {
    private WVJBWebView webView;
    private Fragment fragment;
    private Activity activity;

    public WVJBWebView getWebView() {
        return webView;
    }

    public void setWebView(WVJBWebView webView) {
        this.webView = webView;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
