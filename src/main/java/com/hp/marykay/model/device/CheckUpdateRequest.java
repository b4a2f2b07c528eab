/*
 * Builds a request body that describes the running device and app. The no-arg constructor fills
 * every field from OS build constants, screen size, app settings, a generated UUID and the
 * signed-in user's stored contact id. Callers create it with new and may override any field
 * through the setters before sending it. Because the values are read at construction time, a
 * request built before login has no user id; build a fresh one after the login state changes.
 */
package com.hp.marykay.model.device;

import android.os.Build;
import android.text.TextUtils;

import com.hp.marykay.AppConfig;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.utils.AppUtils;
import com.hp.marykay.utils.ScreenUtilsMK;

public class CheckUpdateRequest {
    /**
     * Fields are private and reachable only through the getter/setter pairs below; all are set in
     * the constructor except user_id, which may stay null.
     */
    private String app_name;
    private String app_version;
    private String build_number;
    private String device_name;
    private String manufacturer;
    private String model;
    private String os_name;
    private String os_version;
    private int res_height;
    private int res_width;
    private String user_id;
    private String uuid;

    /**
     * Everything is read once, here. Later changes to settings, screen size or the saved login do
     * not reach an existing instance.
     */
    public CheckUpdateRequest() {
        MKCSettings settings = MKCSettings.INSTANCE;
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.app_version = settings.getAppVersionName();
        // A fixed literal, not read from Build, so it is the same on every device.
        this.os_name = "ANDROID";
        this.os_version = Build.VERSION.RELEASE;
        this.res_height = ScreenUtilsMK.getScreenHeight();
        this.res_width = ScreenUtilsMK.getScreenWidth();
        // device_name takes Build.BRAND, the same kind of value as manufacturer, not a user-set
        // device name.
        this.device_name = Build.BRAND;
        this.uuid = AppUtils.getUUID();
        this.app_name = AppConfig.INSTANCE.getDEVICE_APP_NAME();
        // Reads the "login_user" preferences file in private mode (0). A missing key yields the ""
        // default, so a logged-out device reaches the check below with an empty string.
        String preferenceKeyName = BaseApplication.getInstance().getSharedPreferences("login_user", 0).getString("login_user_contact_id", "");
        // user_id is assigned only for a non-empty stored id. Otherwise it stays null rather than
        // "", for example right after logout.
        if (!TextUtils.isEmpty(preferenceKeyName)) {
            this.user_id = preferenceKeyName;
        }
        // Goes through the setter, which is a plain assignment, so the effect is the same as
        // writing the field directly.
        setBuild_number(settings.getBuildNumber());
    }

    public String getApp_name() {
        return this.app_name;
    }

    public String getApp_version() {
        return this.app_version;
    }

    public String getBuild_number() {
        return this.build_number;
    }

    public String getDevice_name() {
        return this.device_name;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public String getModel() {
        return this.model;
    }

    public String getOs_name() {
        return this.os_name;
    }

    public String getOs_version() {
        return this.os_version;
    }

    public int getRes_height() {
        return this.res_height;
    }

    public int getRes_width() {
        return this.res_width;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBuild_number(String build_number) {
        this.build_number = build_number;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs_name(String os_name) {
        this.os_name = os_name;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setRes_height(int res_height) {
        this.res_height = res_height;
    }

    public void setRes_width(int res_width) {
        this.res_width = res_width;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
