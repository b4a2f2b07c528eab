package com.hp.marykay.cus.jsbridge;

/**
 * The reply channel of an asynchronous bridge call made through
 * {@link WVJBWebView#addJavascriptObject}: complete ends the call, setProgressData sends an
 * intermediate value and keeps the call open.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
