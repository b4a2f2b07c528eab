/*
 * Exposes JsApiViewModel's page handlers to the DS bridge. Each annotated method takes the
 * argument the page sent and its CompletionHandler and passes both unchanged to a view-model
 * method of the same or a near name. The wrapper keeps no state besides the view model reference
 * and contains no logic of its own. Parsing, checks and replies all happen in the view model. Its
 * only action of its own is setting callType to "ds" when it is constructed.
 */
package com.hp.marykay.cus.jsbridge;

import android.webkit.JavascriptInterface;

/**
 * The bridge handlers of {@link JsApiViewModel} as a DS object (see {@link WVJBWebView#addJavascriptObject}):
 * each method takes the page's data and the handler its reply goes to, under the name pages call.
 * Events the view model sends to the page from here on go through the DS bridge.
 */
public class DsJsApi {

    /**
     * Shared by every handler below, so all page calls act on this one view model instance,
     * including the callType set in the constructor.
     */
    private final JsApiViewModel api;

    public DsJsApi(JsApiViewModel api) {
        this.api = api;
        // Set while the wrapper is being built, so it is in place before the bridge can deliver
        // any call. Any other code that later assigns callType on the same view model replaces it.
        api.callType = "ds";
    }

    /**
     * The Java method name is the name pages call. Renaming a method here breaks pages that use
     * it, even when the view-model method stays the same.
     */
    @JavascriptInterface
    public void callTelNumber(Object data, CompletionHandler handler) {
        api.callTelNumber(data, handler);
    }

    /**
     * The page's data is passed exactly as the bridge delivered it, so missing fields or a null
     * argument are handled by the view model.
     */
    @JavascriptInterface
    public void openSchema(Object data, CompletionHandler handler) {
        api.openSchema(data, handler);
    }

    /**
     * callSmsNumber and sms are two separate page names routed to two separate view-model methods;
     * changing one leaves the other alone.
     */
    @JavascriptInterface
    public void callSmsNumber(Object data, CompletionHandler handler) {
        api.callSmsNumber(data, handler);
    }

    @JavascriptInterface
    public void sms(Object data, CompletionHandler handler) {
        api.sms(data, handler);
    }

    /**
     * The handler is passed on rather than answered here. Whether and when the page gets a reply
     * is decided by the view-model method.
     */
    @JavascriptInterface
    public void startBusy(Object data, CompletionHandler handler) {
        api.startBusy(data, handler);
    }

    @JavascriptInterface
    public void stopBusy(Object data, CompletionHandler handler) {
        api.stopBusy(data, handler);
    }

    /**
     * Nothing in this class switches threads, so each view-model method runs on whatever thread
     * the bridge delivers the call on.
     */
    @JavascriptInterface
    public void trackAction(Object data, CompletionHandler handler) {
        api.trackAction(data, handler);
    }

    @JavascriptInterface
    public void trackState(Object data, CompletionHandler handler) {
        api.trackState(data, handler);
    }

    /**
     * saveFile and saveFileV2 are separate names with separate view-model methods, so pages using
     * either one keep working.
     */
    @JavascriptInterface
    public void saveFile(Object data, CompletionHandler handler) {
        api.saveFile(data, handler);
    }

    @JavascriptInterface
    public void saveFileV2(Object data, CompletionHandler handler) {
        api.saveFileV2(data, handler);
    }

    /**
     * The handler is the raw CompletionHandler type, so the view model may reply with a value of
     * any type and the compiler checks no type here.
     */
    @JavascriptInterface
    public void saveBase64Photo(Object data, CompletionHandler handler) {
        api.saveBase64Photo(data, handler);
    }

    /**
     * This handler and the screen handlers that follow are plain pass-throughs. Screen state lives
     * in the view model, not in this wrapper.
     */
    @JavascriptInterface
    public void callKeepScreenOn(Object data, CompletionHandler handler) {
        api.callKeepScreenOn(data, handler);
    }

    @JavascriptInterface
    public void setFullScreen(Object data, CompletionHandler handler) {
        api.setFullScreen(data, handler);
    }

    @JavascriptInterface
    public void resetToPortraitScreen(Object data, CompletionHandler handler) {
        api.resetToPortraitScreen(data, handler);
    }

    @JavascriptInterface
    public void setAllowRotateScreen(Object data, CompletionHandler handler) {
        api.setAllowRotateScreen(data, handler);
    }

    @JavascriptInterface
    public void getCaptchaCode(Object data, CompletionHandler handler) {
        api.getCaptchaCode(data, handler);
    }

    @JavascriptInterface
    public void getCurrentScreenStatus(Object data, CompletionHandler handler) {
        api.getCurrentScreenStatus(data, handler);
    }

    /**
     * callIsWXInstalled and isWechatInstalled are two page names backed by two different
     * view-model methods.
     */
    @JavascriptInterface
    public void callIsWXInstalled(Object data, CompletionHandler handler) {
        api.callIsWXInstalled(data, handler);
    }

    @JavascriptInterface
    public void isWechatInstalled(Object data, CompletionHandler handler) {
        api.isWechatInstalled(data, handler);
    }

    @JavascriptInterface
    public void isAlipayInstalled(Object data, CompletionHandler handler) {
        api.isAlipayInstalled(data, handler);
    }

    /**
     * Token reads, refreshes and clears are all forwarded separately to the view model, which owns
     * the token.
     */
    @JavascriptInterface
    public void getAccessToken(Object data, CompletionHandler handler) {
        api.getAccessToken(data, handler);
    }

    @JavascriptInterface
    public void shareLocalFile(Object data, CompletionHandler handler) {
        api.shareLocalFile(data, handler);
    }

    @JavascriptInterface
    public void share(Object data, CompletionHandler handler) {
        api.share(data, handler);
    }

    @JavascriptInterface
    public void openBrowser(Object data, CompletionHandler handler) {
        api.openBrowser(data, handler);
    }

    /**
     * The app and global sandbox names form two get/set pairs, each pair mapped to its own
     * view-model methods.
     */
    @JavascriptInterface
    public void getAppSandbox(Object data, CompletionHandler handler) {
        api.getAppSandbox(data, handler);
    }

    @JavascriptInterface
    public void setAppSandbox(Object data, CompletionHandler handler) {
        api.setAppSandbox(data, handler);
    }

    @JavascriptInterface
    public void getGlobalSandbox(Object data, CompletionHandler handler) {
        api.getGlobalSandbox(data, handler);
    }

    @JavascriptInterface
    public void setGlobalSandbox(Object data, CompletionHandler handler) {
        api.setGlobalSandbox(data, handler);
    }

    /**
     * copyText and pasteText are forwarded separately, and each gets its own handler.
     */
    @JavascriptInterface
    public void copyText(Object data, CompletionHandler handler) {
        api.copyText(data, handler);
    }

    @JavascriptInterface
    public void pasteText(Object data, CompletionHandler handler) {
        api.pasteText(data, handler);
    }

    @JavascriptInterface
    public void getWebviewType(Object data, CompletionHandler handler) {
        api.getWebviewType(data, handler);
    }

    @JavascriptInterface
    public void getUserProfile(Object data, CompletionHandler handler) {
        api.getUserProfile(data, handler);
    }

    /**
     * The three calendar names map one to one onto view-model methods of the same names.
     */
    @JavascriptInterface
    public void calendarAuthorize(Object data, CompletionHandler handler) {
        api.calendarAuthorize(data, handler);
    }

    @JavascriptInterface
    public void calendarSaveEvent(Object data, CompletionHandler handler) {
        api.calendarSaveEvent(data, handler);
    }

    @JavascriptInterface
    public void calendarRemoveEvent(Object data, CompletionHandler handler) {
        api.calendarRemoveEvent(data, handler);
    }

    @JavascriptInterface
    public void showLuaApp(Object data, CompletionHandler handler) {
        api.showLuaApp(data, handler);
    }

    @JavascriptInterface
    public void trackBehaviorLogs(Object data, CompletionHandler handler) {
        api.trackBehaviorLogs(data, handler);
    }

    @JavascriptInterface
    public void closeNativeWebview(Object data, CompletionHandler handler) {
        api.closeNativeWebview(data, handler);
    }

    /**
     * As with saving, downloadFile and downloadFileV2 reach different view-model methods.
     */
    @JavascriptInterface
    public void downloadFile(Object data, CompletionHandler handler) {
        api.downloadFile(data, handler);
    }

    @JavascriptInterface
    public void downloadFileV2(Object data, CompletionHandler handler) {
        api.downloadFileV2(data, handler);
    }

    @JavascriptInterface
    public void callWXPay(Object data, CompletionHandler handler) {
        api.callWXPay(data, handler);
    }

    @JavascriptInterface
    public void callWXAuth(Object data, CompletionHandler handler) {
        api.callWXAuth(data, handler);
    }

    @JavascriptInterface
    public void shareToWechat(Object data, CompletionHandler handler) {
        api.shareToWechat(data, handler);
    }

    /**
     * Pages call setWebviewId, while the view-model method is spelled setWebViewId. The two
     * spellings are independent, so a rename on either side must keep this mapping.
     */
    @JavascriptInterface
    public void setWebviewId(Object data, CompletionHandler handler) {
        api.setWebViewId(data, handler);
    }

    @JavascriptInterface
    public void setNavigationBar(Object data, CompletionHandler handler) {
        api.setNavigationBar(data, handler);
    }

    @JavascriptInterface
    public void openAutoResize(Object data, CompletionHandler handler) {
        api.openAutoResize(data, handler);
    }

    @JavascriptInterface
    public void setLoginUserName(Object data, CompletionHandler handler) {
        api.setLoginUserName(data, handler);
    }

    /**
     * The shared, session and storage values form three get/set pairs. Each name forwards to the
     * view-model method of the same name.
     */
    @JavascriptInterface
    public void setSharedValue(Object data, CompletionHandler handler) {
        api.setSharedValue(data, handler);
    }

    @JavascriptInterface
    public void getSharedValue(Object data, CompletionHandler handler) {
        api.getSharedValue(data, handler);
    }

    @JavascriptInterface
    public void setSessionValue(Object data, CompletionHandler handler) {
        api.setSessionValue(data, handler);
    }

    @JavascriptInterface
    public void getSessionValue(Object data, CompletionHandler handler) {
        api.getSessionValue(data, handler);
    }

    @JavascriptInterface
    public void setStorageValue(Object data, CompletionHandler handler) {
        api.setStorageValue(data, handler);
    }

    @JavascriptInterface
    public void getStorageValue(Object data, CompletionHandler handler) {
        api.getStorageValue(data, handler);
    }

    @JavascriptInterface
    public void refreshAccessToken(Object data, CompletionHandler handler) {
        api.refreshAccessToken(data, handler);
    }

    @JavascriptInterface
    public void refreshUserProfile(Object data, CompletionHandler handler) {
        api.refreshUserProfile(data, handler);
    }

    /**
     * The WeChat and Alipay payment and sharing names each map to their own view-model method;
     * nothing is shared between them here.
     */
    @JavascriptInterface
    public void bindWechat(Object data, CompletionHandler handler) {
        api.bindWechat(data, handler);
    }

    @JavascriptInterface
    public void wechatPay(Object data, CompletionHandler handler) {
        api.wechatPay(data, handler);
    }

    @JavascriptInterface
    public void aliPay(Object data, CompletionHandler handler) {
        api.aliPay(data, handler);
    }

    @JavascriptInterface
    public void shareToAlipay(Object data, CompletionHandler handler) {
        api.shareToAlipay(data, handler);
    }

    /**
     * getPageStack and setPageStack are a get/set pair of page names, each forwarded to its own
     * view-model method.
     */
    @JavascriptInterface
    public void getPageStack(Object data, CompletionHandler handler) {
        api.getPageStack(data, handler);
    }

    @JavascriptInterface
    public void setPageStack(Object data, CompletionHandler handler) {
        api.setPageStack(data, handler);
    }

    /**
     * The display-name and cell-phone get/set pairs are forwarded one to one.
     */
    @JavascriptInterface
    public void setDisplayName(Object data, CompletionHandler handler) {
        api.setDisplayName(data, handler);
    }

    @JavascriptInterface
    public void getDisplayName(Object data, CompletionHandler handler) {
        api.getDisplayName(data, handler);
    }

    @JavascriptInterface
    public void setCellPhone(Object data, CompletionHandler handler) {
        api.setCellPhone(data, handler);
    }

    @JavascriptInterface
    public void getCellPhone(Object data, CompletionHandler handler) {
        api.getCellPhone(data, handler);
    }

    @JavascriptInterface
    public void clearAccessToken(Object data, CompletionHandler handler) {
        api.clearAccessToken(data, handler);
    }

    @JavascriptInterface
    public void canOpenBrowser(Object data, CompletionHandler handler) {
        api.canOpenBrowser(data, handler);
    }

    @JavascriptInterface
    public void launchMiniProgram(Object data, CompletionHandler handler) {
        api.launchMiniProgram(data, handler);
    }

    /**
     * getSettings, cacheSize and cleanupAllCache forward directly, with no caching in this
     * wrapper.
     */
    @JavascriptInterface
    public void getSettings(Object data, CompletionHandler handler) {
        api.getSettings(data, handler);
    }

    @JavascriptInterface
    public void cacheSize(Object data, CompletionHandler handler) {
        api.cacheSize(data, handler);
    }

    @JavascriptInterface
    public void cleanupAllCache(Object data, CompletionHandler handler) {
        api.cleanupAllCache(data, handler);
    }

    @JavascriptInterface
    public void setTabbarHidden(Object data, CompletionHandler handler) {
        api.setTabbarHidden(data, handler);
    }

    /**
     * There are three publish names, one per topic kind (image, video, text), each with its own
     * view-model method.
     */
    @JavascriptInterface
    public void publishImageTopic(Object data, CompletionHandler handler) {
        api.publishImageTopic(data, handler);
    }

    @JavascriptInterface
    public void publishVideoTopic(Object data, CompletionHandler handler) {
        api.publishVideoTopic(data, handler);
    }

    @JavascriptInterface
    public void publishTextTopic(Object data, CompletionHandler handler) {
        api.publishTextTopic(data, handler);
    }

    /**
     * The four edit handlers below forward to view-model methods of the same names.
     */
    @JavascriptInterface
    public void showEditNickName(Object data, CompletionHandler handler) {
        api.showEditNickName(data, handler);
    }

    @JavascriptInterface
    public void showEditAddress(Object data, CompletionHandler handler) {
        api.showEditAddress(data, handler);
    }

    @JavascriptInterface
    public void showEditOperationGuide(Object data, CompletionHandler handler) {
        api.showEditOperationGuide(data, handler);
    }

    @JavascriptInterface
    public void showEditSignature(Object data, CompletionHandler handler) {
        api.showEditSignature(data, handler);
    }

    /**
     * Pages call getSafeArea, while the view-model method is spelled getSafearea. Keep this
     * pairing if either side is renamed.
     */
    @JavascriptInterface
    public void getSafeArea(Object data, CompletionHandler handler) {
        api.getSafearea(data, handler);
    }

    @JavascriptInterface
    public void logout(Object data, CompletionHandler handler) {
        api.logout(data, handler);
    }

    @JavascriptInterface
    public void s3ImagePicker(Object data, CompletionHandler handler) {
        api.s3ImagePicker(data, handler);
    }

    @JavascriptInterface
    public void setCurrentLangCode(Object data, CompletionHandler handler) {
        api.setCurrentLangCode(data, handler);
    }

    @JavascriptInterface
    public void refreshPage(Object data, CompletionHandler handler) {
        api.refreshPage(data, handler);
    }

    @JavascriptInterface
    public void setHomeComplete(Object data, CompletionHandler handler) {
        api.setHomeComplete(data, handler);
    }

    /**
     * cloudAliPay and cloudPay are two separate names forwarded to two separate view-model
     * methods.
     */
    @JavascriptInterface
    public void cloudAliPay(Object data, CompletionHandler handler) {
        api.cloudAliPay(data, handler);
    }

    @JavascriptInterface
    public void cloudPay(Object data, CompletionHandler handler) {
        api.cloudPay(data, handler);
    }

    /**
     * The last handler; like all the others it passes the page's data and handler straight to the
     * view model.
     */
    @JavascriptInterface
    public void setOpaque(Object data, CompletionHandler handler) {
        api.setOpaque(data, handler);
    }
}
