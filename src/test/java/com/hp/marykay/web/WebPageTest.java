package com.hp.marykay.web;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.hp.marykay.Drive;
import com.hp.marykay.MKCSpec;
import com.hp.marykay.cus.jsbridge.WVJBWebView;
import com.hp.marykay.ui.MKCPageDispatchManager;
import com.hp.marykay.ui.TopWebFragment;
import com.hp.marykay.ui.activity.DashboardActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages on a started dashboard, opened through the page dispatcher; the bridge is called as a
 * page's script calls it and the page's side is read from what the WebView is asked to run.
 */
@Config(shadows = WebPageTest.PageWebView.class)
abstract class WebPageTest {
    static final String WEB = "http://127.0.0.1:8765/web/";
    private static final String WVJB = "WebViewJavascriptBridge._handleMessageFromJava(";
    private static final Pattern DS_REPLY = Pattern.compile("^try\\{(\\w+)\\(JSON\\.parse\\(decodeURIComponent\\(\"(.*?)\"\\)\\)\\.data\\);");
    private static final String DS_CALL = "window._handleMessageFromNative(";
    final Application app = RuntimeEnvironment.getApplication();
    DashboardActivity dashboard;
    private int ids;

    /** Records every script and url the WebView gets (the page's side of the bridge). */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();
        final List<String> loads = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }

        @Implementation
        protected void loadUrl(String url) {
            loads.add(url);
            super.loadUrl(url);
        }
    }

    @BeforeClass
    public static void backend() {
        BackendStandIn.start();
    }

    @Before
    public void launchDashboard() throws Exception {
        // ARouter keeps the context of the first application in this JVM; each test has its own.
        Field routeContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routeContext.setAccessible(true);
        routeContext.set(null, app);
        Intent intent = new Intent(app, DashboardActivity.class).setAction("com.dashboard.launch")
                .putExtra("showAd", false).putExtra("isLogin", MKCSpec.INSTANCE.isLoggedIn());
        dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        Drive.until(() -> pages().size() == 1);
    }

    List<TopWebFragment> pages() {
        return dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TopWebFragment && f.isAdded()).map(f -> (TopWebFragment) f).collect(Collectors.toList());
    }

    static String link(String page) throws Exception {
        return "mk:///WebView?url=" + URLEncoder.encode(WEB + page, "UTF-8");
    }

    /** Opens a url through the dispatcher; the new page's web view once it is on top. */
    WVJBWebView open(String url) {
        int before = pages().size();
        MKCPageDispatchManager.INSTANCE.dealNav(url);
        TopWebFragment page = Drive.until(() -> pages().size() == before + 1 ? pages().get(before) : null);
        Drive.until(() -> page.getView() != null);
        return web(page);
    }

    static WVJBWebView web(TopWebFragment page) {
        return page.getView().findViewById(res.RId.webview);
    }

    static PageWebView page(WebView web) {
        return Shadow.extract(web);
    }

    void back() {
        dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The WVJB messages the page has been sent. */
    static List<JSONObject> wvjbMessages(WebView web) {
        List<JSONObject> out = new ArrayList<>();
        for (String s : new ArrayList<>(page(web).scripts)) {
            if (s.startsWith(WVJB)) {
                try {
                    out.add(new JSONObject((String) new JSONTokener(s.substring(WVJB.length(), s.length() - 2)).nextValue()));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }
        return out;
    }

    /** Calls a handler as the page's WVJB script does; the reply's data (JSONObject.NULL for null). */
    Object wvjb(WVJBWebView web, String handler, Object data) {
        String id = "cb_" + (++ids);
        try {
            JSONObject message = new JSONObject().put("handlerName", handler).put("callbackId", id);
            if (data != null) {
                message.put("data", data);
            }
            web.notice(message.toString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return Drive.until(() -> wvjbMessages(web).stream().filter(m -> id.equals(m.optString("responseId")))
                .findFirst().map(m -> m.opt("responseData")).orElse(null));
    }

    /** Calls a handler as the page's WVJB script does when it wants no reply. */
    static void wvjbSend(WVJBWebView web, String handler, String json) {
        web.notice("{\"handlerName\":\"" + handler + "\"" + (json == null ? "" : ",\"data\":" + json) + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's WVJB handler calls the app made by this name, with their messages. */
    static List<JSONObject> calledOnPage(WebView web, String handlerName) {
        return wvjbMessages(web).stream().filter(m -> handlerName.equals(m.optString("handlerName"))).collect(Collectors.toList());
    }

    /** Calls a handler as the page's DS script does (_dsbridge.call); the reply it gets back. */
    Object ds(WVJBWebView web, String method, Object data) throws Exception {
        String stub = "dscb" + (++ids);
        web.innerJavascriptInterface.call(method, new JSONObject().put("data", data == null ? JSONObject.NULL : data)
                .put("_dscbstub", stub).toString());
        String reply = Drive.until(() -> page(web).scripts.stream().map(DS_REPLY::matcher)
                .filter(m -> m.find() && m.group(1).equals(stub)).map(m -> m.group(2)).findFirst().orElse(null));
        return new JSONObject(URLDecoder.decode(reply, "UTF-8")).opt("data");
    }

    /** The page's DS function calls the app made by this name (after the page's bridge started). */
    static List<String> dsCalledOnPage(WebView web, String method) {
        return page(web).scripts.stream().filter(s -> s.startsWith(DS_CALL) && s.contains("\"method\":\"" + method + "\""))
                .collect(Collectors.toList());
    }
}
