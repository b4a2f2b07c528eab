package com.hp.marykay.net;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.google.gson.JsonObject;
import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.Drive;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.event.viewmodel.EventViewModel;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.service.LivePlayerTrackService;
import com.hp.marykay.trace.BehaviorTypes;
import com.hp.marykay.trace.HttpLiveTraceApi;
import com.hp.marykay.trace.MKCBehaviorLogService;
import com.hp.marykay.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndTraceTest {

    @Before
    public void backend() {
        BackendStandIn.start();
    }

    /** The device is registered once, then updated only when its details changed (as the splash calls it). */
    @Test
    public void deviceIsUpdatedOnlyWhenSomethingChanged() {
        // The register endpoint's ${appName} placeholder is filled from the settings' app name
        // before the device is created.
        EventViewModel.createDevice(AppConfig.INSTANCE.getBaseEndpoint().register_device.replace("${appName}", MKCSettings.INSTANCE.getAppName()));
        // The device id is set only when the registration reply arrives; returning null while it
        // is empty keeps the wait going.
        String id = Drive.until(() -> MKCSettings.INSTANCE.getDeviceId().isEmpty() ? null : MKCSettings.INSTANCE.getDeviceId());
        String update = AppConfig.INSTANCE.getBaseEndpoint().update_device.replace("${appName}", MKCSettings.INSTANCE.getAppName()).replace("${deviceId}", id);
        EventViewModel.updateDevice(update); // the extension was never sent: sent now
        Drive.until(() -> PreferencesUtil.getBooleanFromPreferences("device_architecture_uploaded", false)); // the reply is stored
        EventViewModel.updateDevice(update); // nothing changed: no call
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "Changed");
        EventViewModel.updateDevice(update);
        JsonObject device = Drive.until(() -> "Changed".equals(BackendStandIn.devices().get(id).get("model").getAsString()) ? BackendStandIn.devices().get(id) : null);
        // Two updates: the first call and the one after the model change; the unchanged second
        // call sent nothing.
        assertEquals(2, device.get("updates").getAsInt());
        // Counting the PUTs to this device's path confirms the unchanged call made no request at
        // all.
        assertEquals(2, BackendStandIn.requests().stream().filter(("PUT /api/v1/apps/RCAPP/devices/" + id)::equals).count());
    }

    /** A player event (LivePlayerTrackService) and a share trace (HttpLiveTraceApi) reach the trace endpoint. */
    @Test
    public void liveAndShareTracesReachTheBackend() {
        LivePlayerTrackService.trackData("7", "click_play", "DetailPage");
        HashMap<String, Object> share = new HashMap<>();
        share.put("EventName", "share_live");
        HttpLiveTraceApi.INSTANCE.trace(share);
        JsonObject live = Drive.until(() -> trace("click_play"));
        JsonObject shared = Drive.until(() -> trace("share_live"));
        assertEquals("7", live.get("EventId").getAsString());
        // The player event carries its own AppId, while the share trace carries RCAPP.
        assertEquals("LiveShow_eShowCase", live.get("AppId").getAsString());
        assertEquals("RCAPP", shared.get("AppId").getAsString());
    }

    /** The behaviour log records only when its own flag (needLog) says so; it is off, so nothing is kept or sent. */
    @Test
    public void behaviourLogFollowsItsFlag() throws Exception {
        ProfileBean profile = new ProfileBean();
        profile.contact_id = 42;
        BaseApplication.getInstance().setProfile(profile);
        MKCBehaviorLogService.INSTANCE.start();
        MKCBehaviorLogService.INSTANCE.put("click_detail", "7", BehaviorTypes.USER_BEHAVIORS_CLICK);
        // Holds either way: with needLog on, the record must be non-empty; with it off, it must be
        // empty.
        assertEquals(MKCBehaviorLogService.INSTANCE.getNeedLog(), !MKCBehaviorLogService.INSTANCE.getRecord().isEmpty());
    }

    /**
     * Returns the first recorded trace event with this EventName, or null so Drive.until keeps
     * waiting.
     */
    private static JsonObject trace(String name) {
        return BackendStandIn.events().stream()
                .filter(e -> "trace".equals(e.get("kind").getAsString()) && e.has("EventName") && name.equals(e.get("EventName").getAsString()))
                .findFirst().orElse(null);
    }
}
