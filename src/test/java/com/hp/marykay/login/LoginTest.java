package com.hp.marykay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.Drive;
import com.hp.marykay.MKCSpec;
import com.hp.marykay.net.SignIn;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.databinding.FragmentLoginPhoneBinding;
import com.hp.marykay.databinding.FragmentOneKeyLoginBinding;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.service.TokenManager;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.hp.marykay.ui.activity.WeChatBindingActivity;
import com.hp.marykay.ui.fragment.DashBoardFragment;
import com.hp.marykay.ui.fragment.DashBoardLoginFragment;
import com.hp.marykay.ui.fragment.DashBoardOneKeyLoginFragment;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.BackendStandIn;
import cn.com.marykayebiz.rcapp.R;
import cn.com.marykayebiz.rcapp.wxapi.WXEntryActivity;

/** Login from the dashboard (action com.dashboard.login) through the real pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String SIM = "13800000000"; // the carrier stand-in's number

    private ActivityController<DashboardActivity> dashboard;
    private final List<ActivityController<DashboardActivity>> dashboards = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        BackendStandIn.start();
    }

    /** The session's login listener outlives a test; a dashboard left running would take the next test's login. */
    @After
    public void closeDashboards() {
        dashboards.forEach(d -> d.pause().stop().destroy());
    }

    /** "Other number" leads from the one-key page to the SMS page; its checks show their messages, then the code logs in. */
    @Test
    public void smsLogin() throws Exception {
        String phone = "13911110001";
        withWeChat(phone);
        FragmentLoginPhoneBinding page = smsPage();

        page.imgCheck.performClick();
        page.etPhone.setText("1391111000 "); // 11 characters enable the button; trimmed, the number is too short
        page.btnLogin.performClick();
        Drive.until(() -> toasted(R.string.login_phone_no_length));

        String code = sendCode(page, phone);
        assertEquals(phone, page.smsCodeLayout.tvCodePhone.getText().toString());
        EditText input = codeInput(page);
        input.setText((code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        Drive.until(() -> toasted("验证码错误"));
        assertEquals("", input.getText().toString());

        input.setText(code);
        assertLoggedIn(phone);
    }

    /** A 429 reply to the code request opens the captcha dialog; the typed captcha goes with the retried request. */
    @Test
    public void captchaAfterTooManyCodeRequests() {
        String phone = "13911110002";
        FragmentLoginPhoneBinding page = smsPage();
        page.imgCheck.performClick();
        for (int i = 0; i < 3; i++) {
            sendCode(page, phone);
            page.imgClose.performClick(); // back to the phone entry
        }
        page.btnLogin.performClick();
        Dialog captcha = Drive.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.et_graphic_code) != null ? d : null;
        });
        String drawn = Drive.until(() -> BackendStandIn.captcha(MKCSettings.INSTANCE.getDeviceId()));
        String before = BackendStandIn.smsCode(phone);
        ((EditText) captcha.findViewById(R.id.et_graphic_code)).setText(drawn);
        captcha.findViewById(R.id.tv_graphic_confirm).performClick();
        Drive.until(() -> !before.equals(BackendStandIn.smsCode(phone)));
        Drive.until(() -> page.smsCodeLayout.getRoot().getVisibility() == View.VISIBLE);
        assertFalse(captcha.isShowing());
    }

    /** One-key login: the prefetched number is shown, the terms must be agreed, the carrier token logs in. */
    @Test
    public void oneKeyLogin() throws Exception {
        withWeChat(SIM);
        FragmentOneKeyLoginBinding page = openLogin();
        assertEquals("138****0000", page.layoutQuickLogin.tvOneKeyPhone.getText().toString());
        page.layoutQuickLogin.btnOneKeyLogin.performClick();
        Drive.until(() -> toasted(R.string.agreement_tip));
        page.imgCheck.performClick();
        int mark = BackendStandIn.requests().size();
        page.layoutQuickLogin.btnOneKeyLogin.performClick();
        assertLoggedIn(SIM);
        assertTrue(requestedSince(mark, "POST /api/v1/auth/one_key/login"));
    }

    /** An SMS login of an account without WeChat opens the binding page; skipping it still logs in. */
    @Test
    public void weChatBindingSkippedAfterSmsLogin() {
        String phone = "13911110003";
        FragmentLoginPhoneBinding page = smsPage();
        page.imgCheck.performClick();
        codeInput(page).setText(sendCode(page, phone));

        Intent bind = started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(WeChatBindingActivity.class.getName()));
        assertEquals(phone, bind.getStringExtra("userPhone"));
        dashboard.pause().stop();
        ActivityController<WeChatBindingActivity> binding = Robolectric.buildActivity(WeChatBindingActivity.class, bind).setup();
        assertEquals("139****0003", binding.get().getMBinding().k.getText().toString());
        binding.get().getMBinding().j.performClick();
        Drive.until(binding.get()::isFinishing);
        binding.pause();
        dashboard.restart().resume();
        binding.stop().destroy();
        assertLoggedIn(phone);
    }

    /** On the one-key page a code login, with no WeChat login waiting, of an account without WeChat opens the binding page. */
    @Test
    public void oneKeyPageCodeLoginWithoutWeChatOpensBinding() {
        String phone = "13911110005";
        FragmentOneKeyLoginBinding page = openLogin();
        page.edPhone.setText(phone);
        page.tvCode.performClick();
        page.edPhoneCode.setText(Drive.until(() -> BackendStandIn.smsCode(phone)));
        page.btnLogin.performClick();
        Intent bind = started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(WeChatBindingActivity.class.getName()));
        assertEquals(phone, bind.getStringExtra("userPhone"));
    }

    /** A WeChat login of a new WeChat account asks for a phone; once bound, that account's next WeChat login signs straight in. */
    @Test
    public void weChatLoginBindsPhone() throws Exception {
        String phone = "13911110004";
        SignIn.installWeChat();

        FragmentOneKeyLoginBinding page = openLogin();
        page.imgCheck.performClick();
        weChatLogin(page, "wx-new-account");
        Drive.until(() -> page.layoutBindPhone.getRoot().getVisibility() == View.VISIBLE);
        page.layoutQuickLogin.changePhoneOneKeyLogin.performClick();
        page.edPhone.setText(phone);
        page.tvCode.performClick();
        page.edPhoneCode.setText(Drive.until(() -> BackendStandIn.smsCode(phone)));
        page.btnLogin.performClick();
        assertLoggedIn(phone);

        FragmentOneKeyLoginBinding again = loginPage();
        again.imgCheck.performClick();
        int mark = BackendStandIn.requests().size();
        weChatLogin(again, "wx-new-account"); // the stand-in knows a WeChat account by its code
        assertLoggedIn(phone);
        assertFalse(requestedSince(mark, "POST /api/v1/auth/external/mobile/login"));
    }

    /** A new start re-logs in with the stored refresh token; logging out returns to the login page and clears tokens and the cached profile. */
    @Test
    public void reLoginWithRefreshTokenThenLogout() throws Exception {
        withWeChat(SIM);
        FragmentOneKeyLoginBinding page = openLogin();
        page.imgCheck.performClick();
        page.layoutQuickLogin.btnOneKeyLogin.performClick();
        assertLoggedIn(SIM);

        BackendStandIn.expireAccessTokens();
        TokenManager.INSTANCE.clearAccessToken(); // what a killed process loses; the refresh token is stored
        int mark = BackendStandIn.requests().size();
        dashboard = dashboard();
        Drive.until(() -> requestedSince(mark, "PUT /api/v1/auth/public/tokens"));
        Drive.until(() -> TokenManager.INSTANCE.getAccessToken());

        MKCSpec.INSTANCE.openLoginDashboardOnMainThread();
        dashboard.newIntent(started(i -> "com.dashboard.login".equals(i.getAction())));
        Drive.until(() -> page(DashBoardOneKeyLoginFragment.class));
        assertFalse(MKCSpec.INSTANCE.isLoggedIn());
        assertNull(TokenManager.INSTANCE.getAccessToken());
        assertNull(ProfileBean.getProfile());
    }

    // ---- driving ----

    /** The dashboard, then the login action as MKCSpec sends it; the carrier prefetch succeeds, so the one-key page opens. */
    private FragmentOneKeyLoginBinding openLogin() {
        dashboard = dashboard();
        return loginPage();
    }

    private FragmentOneKeyLoginBinding loginPage() {
        MKCSpec.INSTANCE.openLoginDashboardOnMainThread();
        dashboard.newIntent(started(i -> "com.dashboard.login".equals(i.getAction())));
        return Drive.until(() -> {
            Fragment f = page(DashBoardOneKeyLoginFragment.class);
            return f == null ? null : ((DashBoardOneKeyLoginFragment) f).getMBinding();
        });
    }

    private ActivityController<DashboardActivity> dashboard() {
        dashboards.add(Robolectric.buildActivity(DashboardActivity.class).setup());
        return dashboards.get(dashboards.size() - 1);
    }

    /** "Other number" on the one-key page opens the SMS page in its place. */
    private FragmentLoginPhoneBinding smsPage() {
        openLogin().layoutQuickLogin.changePhoneOneKeyLogin.performClick();
        FragmentLoginPhoneBinding page = Drive.until(() -> {
            Fragment f = page(DashBoardLoginFragment.class);
            return f == null ? null : ((DashBoardLoginFragment) f).getMBinding();
        });
        assertNull(page(DashBoardOneKeyLoginFragment.class));
        return page;
    }

    /** Types the phone and asks for a code; returns the code once the code page shows. */
    private static String sendCode(FragmentLoginPhoneBinding page, String phone) {
        String before = BackendStandIn.smsCode(phone);
        page.etPhone.setText(phone);
        page.btnLogin.performClick();
        Drive.until(() -> page.smsCodeLayout.getRoot().getVisibility() == View.VISIBLE);
        return Drive.until(() -> before == null || !before.equals(BackendStandIn.smsCode(phone)) ? BackendStandIn.smsCode(phone) : null);
    }

    /** Taps WeChat login and plays WeChat: it takes the SDK's request and replies with the code the way WeChat does,
     *  which starts the app's WXEntryActivity. */
    private static void weChatLogin(FragmentOneKeyLoginBinding page, String code) {
        page.tvLoginWechat.performClick();
        Intent request = started(i -> i.getComponent() != null && "com.tencent.mm".equals(i.getComponent().getPackageName()));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = new SendAuth.Req(request.getExtras()).state;
        MMessageActV2.Args reply = new MMessageActV2.Args();
        reply.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        reply.content = "weixin://sendresp?appid=" + AppConfig.TX_WEIXIN_APP_ID;
        reply.bundle = new Bundle();
        resp.toBundle(reply.bundle);
        reply.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, reply);
        Robolectric.buildActivity(WXEntryActivity.class, started(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(WXEntryActivity.class.getName()))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the page starts the code login after 500 ms
    }

    private static EditText codeInput(FragmentLoginPhoneBinding page) {
        return (EditText) ((ViewGroup) page.smsCodeLayout.verificationView).getChildAt(1);
    }

    /** The dashboard took the login result (its reset replaces the login page) with tokens and profile in place. */
    private void assertLoggedIn(String phone) {
        Drive.until(() -> page(DashBoardFragment.class) != null && page(DashBoardLoginFragment.class) == null
                && page(DashBoardOneKeyLoginFragment.class) == null);
        assertTrue(TokenManager.INSTANCE.getLoginListener().getValue());
        assertTrue(MKCSpec.INSTANCE.isLoggedIn());
        assertTrue(TokenManager.INSTANCE.getAccessToken() != null);
        assertEquals(phone, BaseApplication.getInstance().getProfile().getMobile_phone_number());
        assertEquals(phone, ProfileBean.getProfile().getMobile_phone_number());
    }

    private Fragment page(Class<? extends Fragment> type) {
        for (Fragment f : dashboard.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return f;
        }
        return null;
    }

    private static Intent started(Predicate<Intent> match) {
        Application app = RuntimeEnvironment.getApplication();
        return Drive.until(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (match.test(i)) return i;
            }
            return null;
        });
    }

    private static boolean requestedSince(int mark, String request) {
        List<String> all = BackendStandIn.requests();
        return all.subList(mark, all.size()).contains(request);
    }

    private static boolean toasted(int text) {
        return toasted(RuntimeEnvironment.getApplication().getString(text));
    }

    private static boolean toasted(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView view = t.getView() == null ? null : t.getView().findViewById(R.id.toast_text);
            if (view != null && text.contentEquals(view.getText())) return true;
        }
        return false;
    }

    /** Gives the stand-in's account of a mobile a WeChat binding, as an earlier WeChat login would have. */
    private static void withWeChat(String mobile) throws Exception {
        post("/api/v1/auth/sms_code", "{\"mobile\":\"" + mobile + "\"}");
        post("/api/v1/auth/mobile/login", "{\"account\":\"" + mobile + "\",\"code\":\"" + BackendStandIn.smsCode(mobile)
                + "\",\"wechat_code\":\"wx-" + mobile + "\"}");
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }
}
