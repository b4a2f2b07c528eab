/*
 * Connects a WVJBWebView's JavaScript handlers to a JsApiViewModel and forwards a few lifecycle
 * events to it. Construction stores both objects and registers every handler at once, so the page
 * can call native code by name as soon as the object exists. Each registration pairs a string name
 * the page sends with a method reference on the view model, and all the work happens in the view
 * model; this class keeps no other state. front and onAppBecomeActive each notify the view model
 * and then run laterCall, in that order.
 */
package com.hp.marykay.cus.widget;

import com.hp.marykay.cus.jsbridge.JsApiViewModel;
import com.hp.marykay.cus.jsbridge.WVJBWebView;

/**
 * Registers the JavaScript bridge handlers of the web view.
 */

public class HtmlInterface {
    /**
     * The web view that receives every registration; it cannot change after construction.
     */
    private final WVJBWebView webView;

    /**
     * Target of every handler and forwarder; it must be non-null before construction, because each
     * api::method reference in regEvent evaluates api and throws NullPointerException if it is
     * null.
     */
    JsApiViewModel api;

    public HtmlInterface(WVJBWebView webView, JsApiViewModel api) {
        this.webView = webView;
        this.api = api;
        // Registration runs last, after both fields are assigned, since regEvent reads both of
        // them.
        regEvent();
    }

    /**
     * Forwards directly to the view model with no laterCall after it.
     */
    public void closeDialog() {
        api.closeDialog();
    }

    /**
     * Notifies the view model first and only then calls laterCall, so the deferred work always
     * follows the front notification.
     */
    public void front() {
        api.front();
        laterCall();
    }

    /**
     * Public so the lifecycle forwarders above and below, as well as outside callers, can trigger
     * the view model's deferred call.
     */
    public void laterCall() {
        api.laterCall();
    }

    /**
     * Same order as front: the view model's onAppBecomeActive runs, then laterCall.
     */
    public void onAppBecomeActive() {

        api.onAppBecomeActive();
        laterCall();
    }

    /**
     * Still called from the constructor despite the annotation; calling it again would run
     * registerHandler a second time for every name on the same web view. Each string is the exact
     * name the page must send, and it may differ in case from the method it maps to.
     */
    @Deprecated
    public void regEvent() {

        // Each method reference compiles only if the matching view model method fits the handler
        // type that registerHandler accepts.
        webView.registerHandler("callTelNumber", api::callTelNumber);
        webView.registerHandler("openSchema", api::openSchema);
        webView.registerHandler("callSmsNumber", api::callSmsNumber);
        webView.registerHandler("sms", api::sms);
        webView.registerHandler("startBusy", api::startBusy);
        webView.registerHandler("stopBusy", api::stopBusy);
        webView.registerHandler("trackAction", api::trackAction);
        webView.registerHandler("trackState", api::trackState);
        webView.registerHandler("saveFile", api::saveFile);
        webView.registerHandler("saveFileV2", api::saveFileV2);
        webView.registerHandler("saveBase64Photo", api::saveBase64Photo);
        webView.registerHandler("callKeepScreenOn", api::callKeepScreenOn);
        webView.registerHandler("setFullScreen", api::setFullScreen);
        webView.registerHandler("resetToPortraitScreen", api::resetToPortraitScreen);
        webView.registerHandler("setAllowRotateScreen", api::setAllowRotateScreen);
        webView.registerHandler("getCaptchaCode", api::getCaptchaCode);
        webView.registerHandler("getCurrentScreenStatus", api::getCurrentScreenStatus);
        webView.registerHandler("callIsWXInstalled", api::callIsWXInstalled);
        webView.registerHandler("isWechatInstalled", api::isWechatInstalled);
        webView.registerHandler("isAlipayInstalled", api::isAlipayInstalled);
        webView.registerHandler("getAccessToken", api::getAccessToken);
        webView.registerHandler("shareLocalFile", api::shareLocalFile);
        webView.registerHandler("share", api::share);
        webView.registerHandler("openBrowser", api::openBrowser);
        webView.registerHandler("getAppSandbox", api::getAppSandbox);
        webView.registerHandler("setAppSandbox", api::setAppSandbox);
        webView.registerHandler("getGlobalSandbox", api::getGlobalSandbox);
        webView.registerHandler("setGlobalSandbox", api::setGlobalSandbox);
        webView.registerHandler("copyText", api::copyText);
        webView.registerHandler("pasteText", api::pasteText);
        webView.registerHandler("getWebviewType", api::getWebviewType);
        webView.registerHandler("getUserProfile", api::getUserProfile);
        webView.registerHandler("calendarAuthorize", api::calendarAuthorize);
        webView.registerHandler("calendarSaveEvent", api::calendarSaveEvent);
        webView.registerHandler("calendarRemoveEvent", api::calendarRemoveEvent);
        webView.registerHandler("showLuaApp", api::showLuaApp);
        webView.registerHandler("trackBehaviorLogs", api::trackBehaviorLogs);
        webView.registerHandler("closeNativeWebview", api::closeNativeWebview);
        webView.registerHandler("downloadFile", api::downloadFile);
        webView.registerHandler("downloadFileV2", api::downloadFileV2);
        webView.registerHandler("callWXPay", api::callWXPay);
        webView.registerHandler("callWXAuth", api::callWXAuth);
        webView.registerHandler("shareToWechat", api::shareToWechat);
        // The page sends setWebviewId, while the view model method is setWebViewId; only the
        // string is matched against what the page calls.
        webView.registerHandler("setWebviewId", api::setWebViewId);
        webView.registerHandler("setNavigationBar", api::setNavigationBar);
        webView.registerHandler("openAutoResize", api::openAutoResize);
        webView.registerHandler("setLoginUserName", api::setLoginUserName);
        webView.registerHandler("setSharedValue", api::setSharedValue);
        webView.registerHandler("setLoginUserName", api::setLoginUserName);
        webView.registerHandler("getSharedValue", api::getSharedValue);
        webView.registerHandler("setSessionValue", api::setSessionValue);
        webView.registerHandler("getSessionValue", api::getSessionValue);
        webView.registerHandler("setStorageValue", api::setStorageValue);
        webView.registerHandler("getStorageValue", api::getStorageValue);
        webView.registerHandler("refreshAccessToken", api::refreshAccessToken);
        webView.registerHandler("refreshUserProfile", api::refreshUserProfile);
        webView.registerHandler("bindWechat", api::bindWechat);
        webView.registerHandler("wechatPay", api::wechatPay);
        webView.registerHandler("aliPay", api::aliPay);
        webView.registerHandler("shareToAlipay", api::shareToAlipay);
        webView.registerHandler("getPageStack", api::getPageStack);
        webView.registerHandler("setPageStack", api::setPageStack);
        webView.registerHandler("setDisplayName", api::setDisplayName);
        webView.registerHandler("getDisplayName", api::getDisplayName);
        webView.registerHandler("setCellPhone", api::setCellPhone);
        webView.registerHandler("getCellPhone", api::getCellPhone);
        webView.registerHandler("clearAccessToken", api::clearAccessToken);
        webView.registerHandler("canOpenBrowser", api::canOpenBrowser);
        webView.registerHandler("launchMiniProgram", api::launchMiniProgram);
        webView.registerHandler("getSettings", api::getSettings);
        webView.registerHandler("cacheSize", api::cacheSize);
        webView.registerHandler("cleanupAllCache", api::cleanupAllCache);
        webView.registerHandler("setTabbarHidden", api::setTabbarHidden);
        webView.registerHandler("publishImageTopic", api::publishImageTopic);
        webView.registerHandler("publishVideoTopic", api::publishVideoTopic);
        webView.registerHandler("publishTextTopic", api::publishTextTopic);
        webView.registerHandler("showEditNickName", api::showEditNickName);
        webView.registerHandler("showEditAddress", api::showEditAddress);
        webView.registerHandler("showEditOperationGuide", api::showEditOperationGuide);
        webView.registerHandler("showEditSignature", api::showEditSignature);
        // The page sends getSafeArea, which maps to the view model's getSafearea.
        webView.registerHandler("getSafeArea", api::getSafearea);
        webView.registerHandler("logout", api::logout);
        webView.registerHandler("s3ImagePicker", api::s3ImagePicker);
        webView.registerHandler("setCurrentLangCode", api::setCurrentLangCode);
        webView.registerHandler("refreshPage", api::refreshPage);
        webView.registerHandler("setHomeComplete", api::setHomeComplete);
        webView.registerHandler("cloudAliPay", api::cloudAliPay);
        webView.registerHandler("cloudPay", api::cloudPay);
        webView.registerHandler("setOpaque", api::setOpaque);

    }

    /**
     * Forwards to the view model without a following laterCall, unlike front and
     * onAppBecomeActive.
     */
    public void showDialog() {
        api.showDialog();
    }
}
