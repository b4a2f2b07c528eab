/*
 * Calls the page bridge as web pages do, through two call paths: wvjb, and ds with wvjbSend for
 * calls without a reply. The pages are opened on the dashboard with helpers inherited from
 * WebPageTest. Each test checks the app-side effect: the pages list, started intents, broadcasts,
 * window flags, dialogs, or values returned to the page. An @After step resets the backend's token
 * lifetime and clears the shared token manager, so each test starts signed out.
 */
package com.hp.marykay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.hp.marykay.AppConfig;
import com.hp.marykay.Drive;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.cus.jsbridge.WVJBWebView;
import com.hp.marykay.net.SignIn;
import com.hp.marykay.service.ITokenManager;
import com.hp.marykay.ui.MKCPageDispatchManager;
import com.hp.marykay.ui.TopWebFragment;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.hp.marykay.ui.activity.PageNotFoundActivity;
import com.mk.module.dashboard.dialog.QRCodeDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;

import backend.BackendStandIn;
import res.RId;

/** The bridge core as pages call it: navigation and page stack, token and profile, stored values, screen and device. */
@RunWith(RobolectricTestRunner.class)
public class BridgeCoreTest extends WebPageTest {
    /**
     * The app-wide token manager, shared by every test and cleared after each one.
     */
    private static final ITokenManager TOKENS = AppConfig.INSTANCE.getTokenManager();

    /**
     * Restores the 1800 s token lifetime that one test shortens, and clears any session a test
     * created.
     */
    @After
    public void signOut() {
        BackendStandIn.setAccessTokenSeconds(1800);
        TOKENS.clear();
    }

    /**
     * Each poll consumes one queued start and drops any intent that fails the predicate.
     */
    private Intent started(Predicate<Intent> which) {
        return Drive.until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && which.test(next) ? next : null;
        });
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    /**
     * Reads the "url" argument of the page at index in pages(), where index 0 is the welcome page.
     */
    private String url(int index) {
        return pages().get(index).getArguments().getString("url");
    }

    /** openSchema opens a web page, a registered native page, and sends an unknown module to the not-found page. */
    @Test
    public void openSchemaForWebNativeAndUnknown() throws Exception {
        // The page opens above the welcome page, so a page it opens becomes index 2.
        WVJBWebView web = open(link("privacy_policy.html"));
        wvjbSend(web, "openSchema", JSONObject.quote(link("warmly_remind.html")));
        Drive.until(() -> pages().size() == 3 && (WEB + "warmly_remind.html").equals(url(2)));

        // Registers a module that shows a plain Fragment with the link's parameters, so the id t1
        // can be found among its arguments.
        MKCPageDispatchManager.INSTANCE.register("webtest_native", (u, param, map) -> MKCPageDispatchManager.INSTANCE.showNative(Fragment.class, param, map));
        // The raw interface call wraps the link in a data field and expects no reply.
        web.innerJavascriptInterface.call("openSchema", "{\"data\":\"mk:///Native?module=webtest_native&id=t1\"}"); // no reply
        Drive.until(() -> dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass() == Fragment.class && "t1".equals(f.getArguments().getString("id"))));

        // A module nobody registered is sent to PageNotFoundActivity with the link in its "url"
        // extra.
        wvjbSend(web, "openSchema", JSONObject.quote("mk:///Native?module=nowhere"));
        Intent notFound = started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(PageNotFoundActivity.class.getName()));
        assertEquals("mk:///Native?module=nowhere", notFound.getStringExtra("url"));
    }

    /** closeNativeWebview with a page id closes the pages above that page; without one it closes its own page. */
    @Test
    public void closeNativeWebviewToPageOrSelf() throws Exception {
        // &id=first sits outside the encoded url, so it is a parameter of the link and names this
        // page "first".
        WVJBWebView first = open(link("privacy_policy.html") + "&id=first");
        open(link("warmly_remind.html"));
        WVJBWebView third = open(link("welcome.html"));
        // Called from the third page with "first", it pops every page above first, leaving the
        // welcome page and first.
        assertTrue(((JSONObject) wvjb(third, "closeNativeWebview", "first")).getBoolean("result"));
        Drive.until(() -> pages().size() == 2 && (WEB + "privacy_policy.html").equals(url(1)));

        // With no id, the call closes the calling page itself, leaving only the welcome page.
        assertTrue(((JSONObject) ds(first, "closeNativeWebview", null)).getBoolean("result"));
        Drive.until(() -> pages().size() == 1);
    }

    /** getPageStack lists the pages oldest first; setPageStack without the top page closes it. */
    @Test
    public void pageStackReadAndSet() throws Exception {
        open(link("privacy_policy.html"));
        WVJBWebView top = open(link("warmly_remind.html"));
        JSONArray stack = (JSONArray) wvjb(top, "getPageStack", null);
        List<TopWebFragment> pages = pages();
        // The stack is oldest first, so its last two entries match the top two pages by uuid.
        assertEquals(pages.get(2).getFragmentUUID(), stack.getJSONObject(stack.length() - 1).getString("uuid"));
        assertEquals(pages.get(1).getFragmentUUID(), stack.getJSONObject(stack.length() - 2).getString("uuid"));

        // Setting the stack without its last entry closes the top page, and the call answers
        // JSONObject.NULL.
        stack.remove(stack.length() - 1);
        assertSame(JSONObject.NULL, wvjb(top, "setPageStack", stack));
        Drive.until(() -> pages().size() == 2 && (WEB + "privacy_policy.html").equals(url(1)));
    }

    /** setTabbarHidden, refreshPage and setHomeComplete reach the app (the last two as broadcasts); openBrowser opens the url outside. */
    @Test
    public void pageSignalsAndOpenBrowser() throws Exception {
        WVJBWebView web = open(link("privacy_policy.html"));
        assertTrue(((JSONObject) wvjb(web, "setTabbarHidden", true)).getBoolean("result"));
        wvjbSend(web, "refreshPage", null);
        assertEquals(true, wvjb(web, "setHomeComplete", null));
        // Robolectric records the sent broadcasts, which is how refreshPage and setHomeComplete
        // are seen to reach the app.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "refresh_message_page".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "home_complete".equals(i.getAction())));

        // openBrowser starts an ACTION_VIEW intent whose data is the given url.
        assertTrue(((JSONObject) ds(web, "openBrowser", "https://www.example.com/a")).getBoolean("result"));
        Intent browser = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(Uri.parse("https://www.example.com/a"), browser.getData());
    }

    /** Signed out a page gets no token; with the token near expiry refreshAccessToken renews it, and getAccessToken then gives the renewed one. */
    @Test
    public void accessTokenSignedOutThenRenewed() throws Exception {
        WVJBWebView web = open(link("privacy_policy.html"));
        // Signed out, the page gets JSONObject.NULL rather than a token.
        assertSame(JSONObject.NULL, wvjb(web, "getAccessToken", null));

        BackendStandIn.setAccessTokenSeconds(100); // inside the app's 110 s margin: due for renewal
        String issued = SignIn.as("13900000061").access_token;
        // Back to 1800 s, so the renewed token is not due for renewal again.
        BackendStandIn.setAccessTokenSeconds(1800);
        Object renewed = wvjb(web, "refreshAccessToken", null);
        assertTrue(renewed instanceof String);
        assertNotEquals(issued, renewed);
        // getAccessToken on the other call path now returns the renewed token.
        assertEquals(renewed, ds(web, "getAccessToken", null));
    }

    /** refreshUserProfile fetches and keeps the profile; getUserProfile then gives it with its display name. */
    @Test
    public void userProfileRefreshedThenRead() throws Exception {
        SignIn.as("13900000062");
        WVJBWebView web = open(link("privacy_policy.html"));
        // The fetched profile must carry contact_id, so the later read can be matched against it.
        JSONObject fresh = (JSONObject) wvjb(web, "refreshUserProfile", null);
        assertTrue(fresh.has("contact_id"));
        JSONObject kept = (JSONObject) ds(web, "getUserProfile", null);
        assertEquals(fresh.get("contact_id").toString(), kept.get("contact_id").toString());
        assertTrue(kept.has("display_name"));
    }

    /** logout clears the session and opens the login dashboard. */
    @Test
    public void logoutOpensLogin() throws Exception {
        SignIn.as("13900000063");
        WVJBWebView web = open(link("privacy_policy.html"));
        wvjbSend(web, "logout", null);
        Intent login = started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(DashboardActivity.class.getName()));
        assertEquals("com.dashboard.login", login.getAction());
        assertFalse(TOKENS.isLoggedIn());
    }

    /** Session, storage, shared and sandbox values set by one page read back; changes are pushed to the pages through both bridges. */
    @Test
    public void storedValuesSetReadAndPushed() throws Exception {
        WVJBWebView other = open(link("warmly_remind.html"));
        // dsinit on this page sets up its ds side, so ds pushes reach it as well.
        other.innerJavascriptInterface.call("_dsb.dsinit", "{}");
        WVJBWebView web = open(link("privacy_policy.html"));
        assertEquals(true, wvjb(web, "setSessionValue", json("{\"key\":\"s\",\"value\":\"1\"}")));
        assertEquals("1", wvjb(web, "getSessionValue", json("{\"key\":\"s\"}")));
        assertEquals(true, ds(web, "setStorageValue", json("{\"key\":\"t\",\"value\":\"2\"}")));
        assertEquals("2", ds(web, "getStorageValue", json("{\"key\":\"t\"}")));
        assertEquals(true, wvjb(web, "setSharedValue", json("{\"category\":\"c\",\"key\":\"k\",\"value\":\"3\"}")));
        assertEquals("3", ((JSONObject) wvjb(web, "getSharedValue", json("{\"category\":\"c\",\"key\":\"k\"}"))).getString("value"));
        assertEquals(true, wvjb(web, "setGlobalSandbox", json("{\"key\":\"g\",\"value\":\"4\"}")));
        assertEquals("4", wvjb(web, "getGlobalSandbox", "g"));

        // Each change made by the second page is pushed to this page through the wvjb path; the
        // last check sees the session change through ds, in escaped JSON.
        Drive.until(() -> calledOnPage(other, "onSessionValueChange").stream().anyMatch(m -> "1".equals(m.optJSONObject("data").optString("s"))));
        Drive.until(() -> calledOnPage(other, "onStorageValueChange").stream().anyMatch(m -> "2".equals(m.optJSONObject("data").optString("t"))));
        Drive.until(() -> calledOnPage(other, "onSharedValueChange").stream().anyMatch(m -> "3".equals(m.optJSONObject("data").optString("value"))));
        Drive.until(() -> dsCalledOnPage(other, "onSessionValueChange").stream().anyMatch(c -> c.contains("\\\"s\\\":\\\"1\\\"")));
    }

    /** Settings, safe area and webview type answer; fullscreen turns landscape; keep-screen-on, busy and opaque change the screen. */
    @Test
    public void screenAndDevice() throws Exception {
        WVJBWebView web = open(link("privacy_policy.html"));
        JSONObject settings = (JSONObject) wvjb(web, "getSettings", null);
        assertEquals(MKCSettings.INSTANCE.getDeviceId(), settings.getString("device_id"));
        // env is the environment code in upper case.
        assertEquals(MKCSettings.INSTANCE.getEnvironmentCode().toUpperCase(), settings.getString("env"));
        JSONObject area = (JSONObject) ds(web, "getSafeArea", null);
        assertEquals(0, area.getInt("left"));
        assertTrue(area.has("top") && area.has("bottom"));
        assertEquals(1, ds(web, "getWebviewType", null));

        // Portrait first, so the switch to landscape by setFullScreen can be observed.
        dashboard.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        wvjbSend(web, "setFullScreen", null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, dashboard.getRequestedOrientation());
        wvjbSend(web, "callKeepScreenOn", "\"keep\"");
        assertTrue((dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        wvjbSend(web, "callKeepScreenOn", "\"cancel\"");
        assertEquals(0, dashboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        wvjbSend(web, "startBusy", null);
        // The busy dialog is the latest showing dialog that is not a QRCodeDialog, since a QR
        // check-in dialog may also be showing.
        android.app.Dialog busy = Drive.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof QRCodeDialog) ? ShadowDialog.getLatestDialog() : null);
        wvjbSend(web, "stopBusy", null);
        Drive.until(() -> !busy.isShowing());

        // Index 1 is the page opened in this test; its opaqueSpace view shows whether the page is
        // opaque.
        View opaque = pages().get(1).getView().findViewById(RId.opaqueSpace);
        assertTrue(((JSONObject) wvjb(web, "setOpaque", json("{\"opaque\":false}"))).getBoolean("result"));
        assertEquals(View.GONE, opaque.getVisibility());
        assertTrue(((JSONObject) wvjb(web, "setOpaque", json("{\"opaque\":true}"))).getBoolean("result"));
        assertEquals(View.VISIBLE, opaque.getVisibility());
    }
}
