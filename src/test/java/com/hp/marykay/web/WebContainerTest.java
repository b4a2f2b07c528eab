/*
 * Checks the web page container opened in DashboardActivity: its title, progress bar, page-set
 * navigation bar, error page with retry, back handling and fullscreen video. The tests open pages
 * and talk to them through helpers inherited from WebPageTest. They call the web view's chrome and
 * view clients directly to imitate loading events, and they read the newest page's views by
 * resource id through view.
 */
package com.hp.marykay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hp.marykay.Drive;
import com.hp.marykay.cus.jsbridge.WVJBWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import res.RId;

/** The web page container: loading, the page's nav bar, progress, error page, back and fullscreen video. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest extends WebPageTest {

    private View view(int id) {
        // Looks only in the last entry of pages(), so after a second open it reads that page's
        // views.
        return pages().get(pages().size() - 1).getView().findViewById(id);
    }

    /** A url page loads its url under the given title with progress shown until it finishes; a bundled page loads its asset and takes the page's title. */
    @Test
    public void urlAndBundledPageLoadWithProgress() throws Exception {
        // The title is encoded once more on top of its own "%20", so it travels as "%2520"; the
        // displayed "隐私 政策" shows that it ends up decoded twice.
        WVJBWebView web = open(link("privacy_policy.html") + "&title=" + URLEncoder.encode("隐私%20政策", "UTF-8"));
        assertEquals(WEB + "privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私 政策", ((TextView) view(RId.textView)).getText().toString());
        ProgressBar progress = (ProgressBar) view(RId.progress_bar);
        // The chrome client is called directly with 40; the bar must show 40 and stay visible
        // until onPageFinished hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, WEB + "privacy_policy.html");
        assertEquals(View.GONE, progress.getVisibility());

        WVJBWebView asset = open("mk:///WebView?bundle=help/index.html");
        assertEquals("file:///android_asset/help/index.html", shadowOf(asset).getLastLoadedUrl());
        shadowOf(asset).getWebChromeClient().onReceivedTitle(asset, "帮助");
        // Polled, because the received title may be applied later.
        Drive.until(() -> "帮助".equals(((TextView) view(RId.textView)).getText().toString()));
    }

    /** setNavigationBar sets title and colours; its buttons run the page's script or call the bridge. */
    @Test
    public void navigationBarSetByPage() throws Exception {
        WVJBWebView web = open(link("privacy_policy.html"));
        // The left button is of type bridge and calls openSchema with a page link; the right one
        // is of type javascript and runs onService() on the page.
        JSONObject bar = new JSONObject().put("title", "我的").put("color", "#FF0000").put("backgroundcolor", "#00FF00")
                .put("left", new org.json.JSONArray().put(new JSONObject().put("icon", "back").put("type", "bridge")
                        .put("method", "openSchema").put("arg", link("warmly_remind.html"))))
                .put("right", new org.json.JSONArray().put(new JSONObject().put("icon", "service").put("type", "javascript")
                        .put("script", "onService()")));
        assertSame(JSONObject.NULL, wvjb(web, "setNavigationBar", bar));

        TextView title = (TextView) view(RId.textView);
        assertEquals("我的", title.getText().toString());
        // "#FF0000" has no alpha digits, so it reads as fully opaque, 0xFFFF0000.
        assertEquals(0xFFFF0000, title.getCurrentTextColor());
        assertEquals(0xFF00FF00, ((ColorDrawable) view(RId.action_bar).getBackground()).getColor());
        assertEquals(View.VISIBLE, view(RId.action_bar).getVisibility());
        ViewGroup right = (ViewGroup) view(RId.layout_right);
        ViewGroup left = (ViewGroup) view(RId.layout_left);
        assertEquals(1, right.getChildCount());
        assertEquals(1, left.getChildCount());

        right.getChildAt(0).performClick();
        Drive.until(() -> page(web).scripts.contains("onService()"));
        left.getChildAt(0).performClick();
        // Clicking the bridge button opens a third page whose url argument is the linked page.
        Drive.until(() -> pages().size() == 3 && (WEB + "warmly_remind.html").equals(pages().get(2).getArguments().getString("url")));
    }

    /** A failed load shows the error page; its retry loads the page again. */
    @Test
    public void errorPageAndRetry() throws Exception {
        WVJBWebView web = open(link("privacy_policy.html"));
        // A load error for the page's url swaps the web view for the empty_content view.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", WEB + "privacy_policy.html");
        assertEquals(View.VISIBLE, view(RId.empty_content).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        view(RId.tv_empty).performClick();
        assertEquals(View.GONE, view(RId.empty_content).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // The retry loads the same url again, so that url appears twice among the page's loads.
        assertEquals(2, page(web).loads.stream().filter((WEB + "privacy_policy.html")::equals).count());
    }

    /** Back asks a page whose script has spoken whether it handles onNavBack: yes calls it, no closes the page. */
    @Test
    public void backAsksThePageFirst() throws Exception {
        WVJBWebView web = open(link("privacy_policy.html"));
        assertEquals(1, wvjb(web, "getWebviewType", null));

        back();
        // Back first asks the page through _hasJavascriptMethod whether it has onNavBack; the
        // answer is sent back with notice, using the ask's callbackId as responseId.
        JSONObject ask = Drive.until(() -> calledOnPage(web, "_hasJavascriptMethod").stream().findFirst().orElse(null));
        assertEquals("onNavBack", ask.getString("data"));
        web.notice(new JSONObject().put("responseId", ask.getString("callbackId")).put("responseData", true).toString());
        Drive.until(() -> calledOnPage(web, "onNavBack").size() == 1);
        // Answering true calls onNavBack and keeps the page open, so two pages remain.
        assertEquals(2, pages().size());

        back();
        JSONObject again = Drive.until(() -> calledOnPage(web, "_hasJavascriptMethod").size() == 2
                ? calledOnPage(web, "_hasJavascriptMethod").get(1) : null);
        // Answering false to the second ask closes the page, leaving one.
        web.notice(new JSONObject().put("responseId", again.getString("callbackId")).put("responseData", false).toString());
        Drive.until(() -> pages().size() == 1);
    }

    /** A video entering fullscreen covers the screen in landscape; back leaves it and keeps the page. */
    @Test
    public void fullscreenVideoEnterAndLeave() throws Exception {
        WVJBWebView web = open(link("privacy_policy.html"));
        View video = new View(dashboard);
        boolean[] hidden = {false};
        // The flag records that the web view's hide callback was run.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, dashboard.getRequestedOrientation());
        assertSame(web.getRootView(), video.getParent());

        // Back leaves fullscreen first: it runs the callback, detaches the video and returns to
        // portrait, without closing the page.
        back();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, dashboard.getRequestedOrientation());
        assertEquals(2, pages().size());
    }
}
