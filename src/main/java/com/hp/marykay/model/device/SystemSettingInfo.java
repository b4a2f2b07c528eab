/*
 * Bundles the device description from CheckUpdateRequest with environment names, language, debug
 * and multi-mode flags and a subsidiary code. Fields are public and also have getters and setters,
 * so both paths read and write the same value.
 */
package com.hp.marykay.model.device;

public class SystemSettingInfo {
    /**
     * Nothing here builds it: device stays null until setDevice or a direct write supplies a
     * CheckUpdateRequest, whose values were captured when it was constructed.
     */
    public CheckUpdateRequest device;
    public String device_id;
    /**
     * Both booleans default to false until they are set.
     */
    public boolean debug;
    public String env;
    public String env_real;
    public String lang;
    public boolean multi;
    public String subsidiary;

    public CheckUpdateRequest getDevice() {
        return this.device;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public String getEnv() {
        return this.env;
    }

    public String getEnv_real() {
        return this.env_real;
    }

    public String getLang() {
        return this.lang;
    }

    public String getSubsidiary() {
        return this.subsidiary;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public boolean isMulti() {
        return this.multi;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDevice(CheckUpdateRequest device) {
        this.device = device;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setEnv_real(String env_real) {
        this.env_real = env_real;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public void setSubsidiary(String subsidiary) {
        this.subsidiary = subsidiary;
    }
}
