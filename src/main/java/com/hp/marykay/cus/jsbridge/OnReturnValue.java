package com.hp.marykay.cus.jsbridge;

/** Receives the value a page's function returned to {@link WVJBWebView#callHandlerDs}. */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
