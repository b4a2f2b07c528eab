/*
 * Launches DashboardActivity under Robolectric and drives it through its intents, key events and
 * broadcasts, checking what the user would see: stacked web pages, the ad, toasts, the login page
 * and dialogs. launch builds the activity from one launch intent, and later intents reach the same
 * activity through controller.newIntent. Delayed work only runs when advance or back moves the
 * paused main looper, so each check waits with Drive.until or an explicit advance. pages reads the
 * web page stack from the fragment manager, and started takes intents off Robolectric's queue of
 * started activities.
 */
package com.hp.marykay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.Drive;
import com.hp.marykay.MKCSpec;
import com.hp.marykay.db.AppDatabase;
import com.hp.marykay.dialog.PassPhraseDialog;
import com.hp.marykay.net.SignIn;
import com.hp.marykay.ui.activity.AdActivity;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.hp.marykay.ui.dialog.HintDialog;
import com.hp.marykay.ui.fragment.DashBoardFragment;
import com.hp.marykay.utils.PreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendStandIn;
import cn.com.marykayebiz.rcapp.R;

/** The dashboard host: launch, back chain, actions, pushed links, clipboard passphrase, notification hint. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Base of the page urls expected in pages(); each check compares against WEB plus a file name.
     */
    private static final String WEB = "http://127.0.0.1:8765/web/";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once before every test in the class, so requests made while the first dashboard
     * launches have a backend to reach.
     */
    @BeforeClass
    public static void backend() {
        BackendStandIn.start();
    }

    /**
     * isLogin is read from MKCSpec when this is called, so a SignIn.as just before makes it true.
     * setup() runs create, start and resume, so the returned controller holds a resumed activity.
     */
    private ActivityController<DashboardActivity> launch(boolean showAd, String uriString) {
        Intent intent = new Intent(app, DashboardActivity.class).setAction("com.dashboard.launch")
                .putExtra("showAd", showAd).putExtra("isLogin", MKCSpec.INSTANCE.isLoggedIn()).putExtra("uriString", uriString);
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup();
    }

    /** The urls of the web pages stacked on the dashboard, oldest first. */
    private static List<String> pages(DashboardActivity dashboard) {
        // Keeps only TopWebFragment entries, in the fragment manager's order, and reads each one's
        // "url" argument, so every page must have been created with an arguments bundle.
        return dashboard.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TopWebFragment)
                .map(f -> f.getArguments().getString("url")).collect(Collectors.toList());
    }

    private static String link(String page) throws Exception {
        return "mk:///WebView?url=" + URLEncoder.encode(WEB + page, "UTF-8");
    }

    /**
     * Each poll takes one intent off the started-activity queue and drops it unless its component
     * is type, so an earlier unrelated start cannot satisfy the wait. A miss yields null, which
     * keeps Drive.until polling.
     */
    private Intent started(Class<?> type) {
        return Drive.until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()) ? next : null;
        });
    }

    private static void back(DashboardActivity dashboard) {
        // Calls onKeyDown directly, then idles the main looper so that work posted by the back
        // handling, such as fragment pops and toasts, has run before the caller checks.
        dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(long millis) {
        // Moves the main looper's clock forward by millis and runs every post that falls due in
        // that time; this is how the ad's countdown is stepped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The dashboard opens the welcome page through the page dispatcher; with showAd the ad counts down 3 s and closes. */
    @Test
    public void launchOpensWelcomePageAndAd() {
        DashboardActivity dashboard = launch(true, null).get();
        Drive.until(() -> pages(dashboard).equals(List.of(WEB + "welcome.html")));

        // The ad's start intent is only queued, so the captured intent is built into a real
        // AdActivity here.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, started(AdActivity.class)).setup();
        assertTrue(((TextView) ad.get().findViewById(R.id.timer_view)).getText().toString().matches("\\ds"));
        // At 2900 ms the ad is still open, and the next 100 ms reaches 3000 ms and finishes it,
        // which pins the countdown to exactly three seconds.
        advance(2900);
        assertFalse(ad.get().isFinishing());
        advance(100);
        assertTrue(ad.get().isFinishing());
    }

    /** Back closes a stacked web page, then an open Lua app, then asks to press again before exiting. */
    @Test
    public void backFollowsChainToPressAgain() throws Exception {
        DashboardActivity dashboard = launch(false, null).get();
        Drive.until(() -> pages(dashboard).size() == 1);
        MKCPageDispatchManager.INSTANCE.dealNav(link("privacy_policy.html"));
        Drive.until(() -> pages(dashboard).size() == 2);

        // The first back pops the privacy page and leaves only the welcome page.
        back(dashboard);
        Drive.until(() -> pages(dashboard).equals(List.of(WEB + "welcome.html")));
        HashMap<String, Object> lua = new HashMap<>();
        lua.put("appId", "demo");
        // A Lua app is now open, so the next back closes it instead of prompting, and no toast
        // appears yet.
        BootstrapActivity.gotoCap(lua);
        back(dashboard);
        assertNull(ShadowToast.getLatestToast());

        // With nothing left to close, this back shows the press-again toast, read from its own
        // toast_text view, while the activity stays open.
        back(dashboard);
        Toast toast = Drive.until(ShadowToast::getLatestToast);
        assertEquals(dashboard.getString(R.string.one_again_exit),
                ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        assertFalse(dashboard.isFinishing());
    }

    /** logout.rc (tokens already cleared by the caller) rebuilds the dashboard; the login action shows the login page. */
    @Test
    public void logoutRebuildsDashboardAndLoginActionShowsLoginPage() throws Exception {
        // A signed-in session and a stored contact id, so the logout can be seen clearing both.
        SignIn.as("13900000021");
        MKCSpec.INSTANCE.saveAssignContactId("200001");
        ActivityController<DashboardActivity> controller = launch(false, null);
        DashboardActivity dashboard = controller.get();
        Drive.until(() -> pages(dashboard).size() == 1);
        MKCPageDispatchManager.INSTANCE.dealNav(link("privacy_policy.html"));
        Drive.until(() -> pages(dashboard).size() == 2);
        // Kept to prove that the logout replaces the dashboard fragment rather than reusing it.
        DashBoardFragment before = dashboard.getDfragment();
        // Waiting for the profile first means its null later comes from the logout and not from a
        // load that has not finished.
        Drive.until(() -> BaseApplication.getInstance().getProfile() != null);

        AppConfig.INSTANCE.getTokenManager().clear();
        AppDatabase.Companion.getInstance().profileDao().clearAll();
        // newIntent hands logout.rc to the running activity, as a second delivery would.
        controller.newIntent(new Intent(app, DashboardActivity.class).setAction("com.dashboard.logout.rc"));
        Drive.until(() -> pages(dashboard).equals(List.of(WEB + "welcome.html")));
        assertNotSame(before, dashboard.getDfragment());
        assertTrue(dashboard.getDfragment().isAdded());
        assertFalse(MKCSpec.INSTANCE.hasAssignContactId());
        assertNull(BaseApplication.getInstance().getProfile());

        SignIn.as("13900000022");
        MKCSpec.INSTANCE.openLoginDashboardOnMainThread();
        // The login action starts DashboardActivity again; that queued intent is handed back to
        // the same controller, as the platform would route it to the running task.
        controller.newIntent(started(DashboardActivity.class));
        Fragment login = Drive.until(() -> dashboard.getSupportFragmentManager().findFragmentByTag("oneKeyLoginFragment"));
        Drive.until(login::isAdded);
        assertFalse(MKCSpec.INSTANCE.isLoggedIn());
        // While the login page shows, the dashboard fragment is taken off, and the session reads
        // as signed out despite the sign-in above.
        assertFalse(dashboard.getDfragment().isAdded());
    }

    /** A deep link at launch and a notification's notify_detail action open their pages. */
    @Test
    public void pushedLinksOpenTheirPages() throws Exception {
        SignIn.as("13900000023");
        // The deep link rides in uriString at launch, so the page opens on top of the welcome
        // page.
        ActivityController<DashboardActivity> controller = launch(false, link("privacy_policy.html"));
        DashboardActivity dashboard = controller.get();
        Drive.until(() -> pages(dashboard).contains(WEB + "privacy_policy.html"));

        String action = "{\"id\":\"n1\",\"target_uri\":\"" + link("warmly_remind.html") + "\"}";
        controller.newIntent(new Intent(app, DashboardActivity.class).setAction("com.dashboard.notification")
                .putExtra("uriString", "mk:///notify_detail?action=" + URLEncoder.encode(action, "UTF-8")));
        Drive.until(() -> pages(dashboard).contains(WEB + "warmly_remind.html"));
    }

    /** After home_complete a copied code of valid length is resolved and shown in PassPhraseDialog; a short one is not sent. */
    @Test
    public void clipboardPassphraseShowsDialog() {
        DashboardActivity dashboard = launch(false, null).get();
        // The broadcast is only sent once the dashboard fragment is resumed and able to act on it.
        Drive.until(() -> dashboard.getDfragment() != null && dashboard.getDfragment().isResumed());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        String resolve = "POST /api/v1/passphrases/resolve_common";
        // A baseline count, since the backend's request log may already hold resolve calls from
        // earlier work.
        long sent = BackendStandIn.requests().stream().filter(resolve::equals).count();

        // The four-character code is the short one. Only the six-character code below should cause
        // a request, as the count check at the end proves.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "RC88"));
        // setPackage makes the broadcast explicit, so it is delivered to the app's own receiver.
        app.sendBroadcast(new Intent("home_complete").setPackage(app.getPackageName()));
        advance(500);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "RC8888"));
        app.sendBroadcast(new Intent("home_complete").setPackage(app.getPackageName()));
        advance(500);

        Dialog dialog = Drive.until(() -> ShadowDialog.getLatestDialog() instanceof PassPhraseDialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(dialog.isShowing());
        // The dialog's title must equal this exact literal.
        assertEquals("好友分享", ((TextView) dialog.findViewById(R.id.tv_pwd_title)).getText().toString());
        assertEquals(sent + 1, BackendStandIn.requests().stream().filter(resolve::equals).count());
        // The clipboard is emptied after the code is resolved, so the same code is not picked up
        // again.
        assertTrue(TextUtils.isEmpty(clipboard.getPrimaryClip().getItemAt(0).getText()));
    }

    /**
     * Each call launches a fresh dashboard, gives it window focus, lets 2 s pass, and counts every
     * HintDialog shown so far in the test. The count is cumulative: a later call includes hints
     * from earlier calls.
     */
    private long hintsAfterLaunch() {
        ActivityController<DashboardActivity> controller = launch(false, null);
        controller.windowFocusChanged(true);
        advance(2000);
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HintDialog).count();
    }

    /** With notifications off, the hint shows from the launch after the system prompt, then not again within 2 days. */
    @Test
    public void notificationHintAtMostEveryTwoDays() throws Exception {
        SignIn.as("13900000024");
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // The first launch with notifications off shows no hint; instead it records the system
        // prompt in the request_notification preference.
        assertEquals(0, hintsAfterLaunch());
        assertTrue(PreferencesUtil.getBooleanFromPreferences("request_notification"));
        // The second launch adds one hint. The third, still inside the two-day window, adds none,
        // so the count stays 1.
        assertEquals(1, hintsAfterLaunch());
        assertEquals(1, hintsAfterLaunch());
        long shown = PreferencesUtil.getLongFromPreferences("request_notification_time");
        // Moves the stored time back by 2 * 24 * 3600000 + 1000 = 172801000 ms, just past two
        // days, so the next launch is due and shows a second hint.
        PreferencesUtil.saveDataToPreferences("request_notification_time", shown - 2 * 24 * 3600_000L - 1000);
        assertEquals(2, hintsAfterLaunch());
    }
}
