/*
 * Checks DeviceUtil.appUpgrade against the backend's upgrade endpoint by changing the app's
 * versionName in Robolectric's package manager between calls. upgradeRequests counts hits in the
 * backend's request log, so a check with no visible result can still be awaited. tipsShown counts
 * every TipsDialog shown in the test.
 */
package com.hp.marykay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.hp.marykay.Drive;
import com.hp.marykay.ui.activity.PageNotFoundActivity;
import com.hp.marykay.ui.dialog.TipsDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import AppResources.ViewIdRes;
import backend.BackendStandIn;

/** DeviceUtil's upgrade check and UpdateUtils' prompt (nothing in the tree calls them). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the backend once for the class, before any upgrade request is made.
     */
    @BeforeClass
    public static void backend() {
        BackendStandIn.start();
    }

    /**
     * The count grows by one with each upgrade check that reaches the backend.
     */
    private static long upgradeRequests() {
        return BackendStandIn.requests().stream().filter("GET /api/v1/app/upgrade"::equals).count();
    }

    private static long tipsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TipsDialog).count();
    }

    /** At the release's version nothing shows; below it TipsDialog offers it and confirm downloads it into the installer. */
    @Test
    public void olderVersionIsOfferedTheRelease() {
        // A resumed activity is set up first, before any check runs.
        Robolectric.buildActivity(PageNotFoundActivity.class).setup();
        long before = upgradeRequests();
        // At versionName 1.1, the release's own version, the check only needs its request to
        // complete; the TipsDialog count later shows that no prompt appeared.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        DeviceUtil.INSTANCE.appUpgrade("dev-upgrade");
        Drive.until(() -> upgradeRequests() == before + 1);

        // 1.0 is below the release, so this check offers 1.1.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        DeviceUtil.INSTANCE.appUpgrade("dev-upgrade");
        TipsDialog tips = Drive.until(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog ? (TipsDialog) ShadowDialog.getLatestDialog() : null);
        // Exactly one prompt in the whole test confirms that the 1.1 check showed none.
        assertEquals(1, tipsShown());
        TextView message = tips.findViewById(ViewIdRes.messageText);
        assertTrue(message.isShown() && message.getText().toString().equals("1.1 版本已发布"));

        // Confirming downloads the release's apk and starts an intent with the package-archive
        // MIME type.
        tips.findViewById(ViewIdRes.confirmButton).performClick();
        Intent install = Drive.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(BackendStandIn.requests().contains("GET /downloads/rcapp-1.1.apk"));
    }
}
