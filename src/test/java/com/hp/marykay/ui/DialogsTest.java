/*
 * Checks two screens by stepping the paused main looper with later. FullscreenActivity's controls
 * hide on a delay, and taps on the content toggle them. PopupDialog is reached through the live
 * player: on a mobile network, the player's play button first shows the dialog, and its confirm
 * button starts playback.
 */
package com.hp.marykay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.marykay.Drive;
import com.hp.marykay.FullscreenActivity;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.hp.marykay.ui.dialog.PopupDialog;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.mk.live.ui.LivePlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import backend.BackendStandIn;
import cn.com.marykayebiz.rcapp.R;

/** FullscreenActivity and PopupDialog (CLoadingDialog is covered by the publish upload; nothing opens CShareDialog). */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** The controls hide shortly after start, a tap on the content shows them again, another hides them. */
    @Test
    public void fullscreenTogglesItsControls() {
        // setup() resumes the activity; its controls start out shown and are hidden by a delayed
        // post.
        FullscreenActivity screen = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        View content = screen.findViewById(R.id.fullscreen_content);
        View controls = screen.findViewById(R.id.fullscreen_content_controls);
        // 500 ms lets the delayed hide run; after it, the navigation bar is hidden as well.
        later(500);
        assertEquals(View.GONE, controls.getVisibility());
        assertNotEquals(0, content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // A tap shows the controls again. 400 ms lets the show's posted work finish, which clears
        // the hide-navigation flag.
        content.performClick();
        later(400);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(0, content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The second tap hides the controls at once, with no looper idling needed.
        content.performClick();
        assertEquals(View.GONE, controls.getVisibility());
    }

    /** On mobile data the player's play button asks first; the confirm button plays. */
    @Test
    public void popupAsksBeforePlayingOnMobileData() {
        BackendStandIn.start();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // A connected TYPE_MOBILE network is what makes the player ask before it plays.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Opens the live show detail page natively for videoId 2, as a recording rather than a
        // live stream.
        MKCPageDispatchManager.INSTANCE.dealNav("mk:///Native?module=liveshow_detail&videoId=2&isLive=false");
        // Each round idles 50 ms, then looks for a LivePlayerFragment with a view whose
        // player_content holder has a child; that first child is the player view.
        ViewGroup player = Drive.until(() -> {
            later(50);
            LivePlayerFragment page = (LivePlayerFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof LivePlayerFragment && f.getView() != null).findFirst().orElse(null);
            ViewGroup holder = page == null ? null : page.getView().findViewById(R.id.player_content);
            return holder != null && holder.getChildCount() > 0 ? (ViewGroup) holder.getChildAt(0) : null;
        });
        BaseVideoView video = player.findViewById(R.id.VideoView);

        // The tap shows a PopupDialog instead of starting, and the video stays unstarted until the
        // dialog is confirmed.
        player.findViewById(R.id.pl_controller_start).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(PopupDialog.class, ask.getClass());
        // The dialog's title must equal this exact literal.
        assertEquals("提示", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        assertNotEquals(BaseVideoView.STATE_STARTED, video.getState());
        // Confirming dismisses the dialog and starts the video in the same step.
        ask.findViewById(R.id.confirmButton).performClick();
        assertFalse(ask.isShowing());
        assertEquals(BaseVideoView.STATE_STARTED, video.getState());
    }

    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
