package com.hp.marykay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.hp.marykay.ui.activity.SplashActivity;
import com.hp.marykay.ui.activity.SystemGateSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStandIn;
import cn.com.marykayebiz.rcapp.R;

/** Runs in its own JVM: the gate's first result is kept for the process's life. */
@RunWith(RobolectricTestRunner.class)
public class SystemGateBlockTest {

    /** A blocking gate answer opens the block page instead of the dashboard, with its message and retry countdown. */
    @Test
    public void blockedGateOpensBlockPage() {
        BackendStandIn.start();
        BackendStandIn.setGateBlocked(true, "系统维护中");
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Drive.until(ShadowDialog::getLatestDialog).findViewById(R.id.txt_agree).performClick();
            Application app = RuntimeEnvironment.getApplication();
            Intent next = Drive.until(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(SystemGateSplashActivity.class.getName(), next.getComponent().getClassName());

            SystemGateSplashActivity page = Robolectric.buildActivity(SystemGateSplashActivity.class, next).setup().get();
            android.widget.TextView message = page.findViewById(R.id.tv_message);
            Drive.until(() -> message.getText().toString().contains("系统维护中"));

            // The retry button counts down the gate's retry_timer before it can be pressed.
            Button retry = page.findViewById(R.id.btn_retry);
            Drive.until(() -> retry.getText().toString().startsWith("重新加载 "));
            assertFalse(retry.isEnabled());
        } finally {
            BackendStandIn.setGateBlocked(false, "");
        }
    }
}
