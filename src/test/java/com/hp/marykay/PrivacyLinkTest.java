/*
 * Checks how PrivacyAgreementActivity routes the urlParam it receives. Each case navigates through
 * ARouter, waits for the start intent that produces, then builds and sets up the activity from
 * that intent. An app link ends up as a TopWebFragment holding the inner url. A PDF address or a
 * non-web scheme leaves the app as an ACTION_VIEW intent. A plain page loads in the activity's own
 * WebView. The backend is started once, before any test in the class.
 */
package com.hp.marykay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hp.marykay.ui.TopWebFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;
import cn.com.marykayebiz.rcapp.R;

/** The privacy link opener: app links dispatched in the app, PDFs and other schemes handed to the system, web pages shown. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyLinkTest {
    private static final String PAGE = "http://127.0.0.1:8765/web/privacy_policy.html";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        BackendStandIn.start();
    }

    /** Opens the link the way the privacy dialog does (ARouter, urlParam). */
    private PrivacyAgreementActivity open(String urlParam) {
        // Drive.until is used because the start intent may be recorded only after queued
        // main-looper work has run.
        ARouter.getInstance().build("/main/PrivacyAgreementActivity").withString("urlParam", urlParam).navigation(app);
        Intent intent = Drive.until(() -> shadowOf(app).getNextStartedActivity());
        return Robolectric.buildActivity(PrivacyAgreementActivity.class, intent).setup().get();
    }

    @Test
    public void appLinkOpensItsPageInTheApp() {
        PrivacyAgreementActivity activity = open("mk:///WebView?url=" + PAGE + "&isPrivacy=true");
        // Returns null until the fragment is attached, so polling continues until it appears.
        TopWebFragment page = Drive.until(() -> (TopWebFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TopWebFragment).findFirst().orElse(null));
        assertEquals(PAGE, page.getArguments().getString("url"));
        // No further activity was started, which shows the link stayed inside the app.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pdfAndOtherSchemesGoToTheSystem() {
        // Building the activity is what triggers the hand-off, and the next started activity is
        // the outgoing view intent, not a page in the app.
        open("http://127.0.0.1:8765/storage/terms.pdf");
        Intent pdf = Drive.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://127.0.0.1:8765/storage/terms.pdf", pdf.getDataString());

        open("tel:4008201234");
        Intent other = Drive.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("tel:4008201234", other.getDataString());
    }

    @Test
    public void webPageShownInItsWebView() {
        // The query string, including isPrivacy, is loaded untouched for an ordinary web page.
        PrivacyAgreementActivity activity = open(PAGE + "?lang=zh&isPrivacy=true");
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(PAGE + "?lang=zh&isPrivacy=true", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());
        // An encoded percent sign is left bare by the first decode; the page still loads.
        WebView offer = open(PAGE + "?offer=100%25").findViewById(R.id.webView);
        // Exactly one decode is expected: 100%25 loads as 100%, and nothing is decoded further.
        assertEquals(PAGE + "?offer=100%", shadowOf(offer).getLastLoadedUrl());
    }
}
