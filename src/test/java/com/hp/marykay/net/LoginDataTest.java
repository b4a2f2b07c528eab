package com.hp.marykay.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.Drive;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.db.AppDatabase;
import com.hp.marykay.event.MKAppLoginEventType;
import com.hp.marykay.model.login.AuthTokenBean;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.hp.marykay.viewmodel.fragment.LoginViewNewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStandIn;

/** What a signed-in start and a finished login leave behind: the cached profile, the launch and login events. */
@RunWith(RobolectricTestRunner.class)
public class LoginDataTest {

    @Before
    public void signedOut() {
        BackendStandIn.start();
        AppConfig.INSTANCE.getTokenManager().clear();
    }

    /** The dashboard of a signed-in user fetches the profile into Room; with the in-memory copy gone it is read back. */
    @Test
    public void profileIsCachedAndReadBackAfterRestart() {
        AuthTokenBean token = SignIn.as("13900000011");
        Robolectric.buildActivity(DashboardActivity.class).setup();
        Drive.until(() -> AppDatabase.getInstance().profileDao().getProfile());
        BaseApplication.getInstance().setProfile(null);
        ProfileBean back = BaseApplication.getInstance().getProfile();
        assertEquals(Long.parseLong(token.contact_id), back.getContact_id());
        assertEquals("13900000011", back.getMobile_phone_number());
        assertEquals(List.of("customer"), back.getRoles());
    }

    /** Finishing a login sends the launch event (the dashboard set need_record_flag) and the login event. */
    @Test
    public void loginSendsLaunchAndLoginEvents() {
        MKCSettings.INSTANCE.setDeviceId("dev-registered"); // as the splash leaves it
        AuthTokenBean token = SignIn.as("13900000012");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        LoginViewNewModel model = new LoginViewNewModel();
        model.init(dashboard, null);
        model.loginType = MKAppLoginEventType.MOBILE_SMS.toString();
        model.fetchProfileAndFinishLogin(token, dashboard);
        JsonObject login = Drive.until(() -> event("login"));
        JsonObject launch = Drive.until(() -> event("launch"));
        assertEquals(token.contact_id, launch.get("user_id").getAsString());
        assertEquals("self", launch.get("launch_page").getAsString());
        assertEquals("MOBILE_SMS", login.get("login_type").getAsString());
        assertEquals("13900000012", login.get("login_name").getAsString());
    }

    private static JsonObject event(String kind) {
        return BackendStandIn.events().stream().filter(e -> kind.equals(e.get("kind").getAsString())).findFirst().orElse(null);
    }
}
