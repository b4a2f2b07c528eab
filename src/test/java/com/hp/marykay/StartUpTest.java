/*
 * Runs SplashActivity under Robolectric through the first-launch privacy step. Both tests poll
 * until the privacy dialog exists and then click one of its buttons. The agree path is checked
 * through the intent the splash starts, its finishing state and the device id in MKCSettings, and
 * then continues by building the dashboard from that same intent.
 */
package com.hp.marykay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.hp.marykay.ui.activity.SplashActivity;
import com.hp.marykay.ui.fragment.DashBoardFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;
import cn.com.marykayebiz.rcapp.R;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @BeforeClass
    public static void backend() {
        BackendStandIn.start();
    }

    /** A first-time user agrees to the privacy terms; the device is registered and the dashboard opens. */
    @Test
    public void launcherReachesDashboardAfterConsent() {
        // setup() takes the activity through create, start and resume. The dialog may still appear
        // later, which is why the next line polls.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = Drive.until(ShadowDialog::getLatestDialog);
        privacy.findViewById(R.id.txt_agree).performClick();

        // The started intent is only recorded by Robolectric and not launched. The test checks it
        // and later builds the dashboard from it itself.
        Intent next = Drive.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The dashboard must be started with this specific action, not only the right class.
        assertEquals("com.dashboard.launch", next.getAction());
        assertTrue(splash.get().isFinishing());
        // The setting is read through the Kotlin object's INSTANCE. A non-empty id is the only
        // check here that the device step ran.
        assertTrue(MKCSettings.INSTANCE.getDeviceId().length() > 0);

        // Building the dashboard with the captured intent gives it the same action the splash
        // sent.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // This probe returns a Boolean, so Drive keeps polling until the fragment is attached and
        // fails on timeout.
        Drive.until(() -> dashboard.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DashBoardFragment));
    }

    /** Rejecting the privacy terms closes the app without going on. */
    @Test
    public void privacyRejectFinishes() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Drive.until(ShadowDialog::getLatestDialog).findViewById(R.id.txt_reject).performClick();
        assertTrue(splash.get().isFinishing());
        // The splash's shadow reports no started activity after the reject click.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }
}
