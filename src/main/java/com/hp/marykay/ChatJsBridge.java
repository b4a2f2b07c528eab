package com.hp.marykay;

import android.webkit.JavascriptInterface;

import com.hp.marykay.cus.jsbridge.CompletionHandler;
import com.hp.marykay.cus.jsbridge.WVJBWebView;
import com.hp.marykay.service.TUiDataModel;

/**
 * The chat calls of a web page (DS object): the page asks for its conversation list, which then
 * comes (and keeps coming on every change) through its "getSelfChatMessagesListener" function.
 */
public class ChatJsBridge {

    private final WVJBWebView webView;
    private TUiDataModel model;

    public ChatJsBridge(WVJBWebView webView) {
        this.webView = webView;
    }

    /** data: true to mark the conversations read as well. */
    @JavascriptInterface
    public void getSelfChatMessages(Object data, CompletionHandler handler) {
        if (model == null) {
            model = new TUiDataModel();
        }
        model.setWebView(webView);
        model.init(Boolean.parseBoolean(String.valueOf(data)), null);
        handler.complete(true);
    }
}
