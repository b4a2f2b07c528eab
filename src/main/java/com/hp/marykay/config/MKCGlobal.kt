/*
 * Stores JWT tokens and their expiry times in a named SharedPreferences store through SPUtils.
 * Every property reads or writes the store directly on each access, so values survive restarts and
 * nothing is cached in the object. A key that was never stored reads as an empty string or 0L.
 * Only hasSentInThisProcess lives in memory, and it resets to false when the process starts again.
 */
package com.hp.marykay.config

import com.blankj.utilcode.util.SPUtils

object MKCGlobal {
    const val JWT_TOKEN = "JWT_TOKEN";
    const val JWT_EXPIRE_AT = "JWT_EXPIRE_AT";

    const val LOCAL_JWT_TOKEN = "LOCAL_JWT_TOKEN";
    const val LOCAL_JWT_EXPIRE_AT = "LOCAL_JWT_EXPIRE_AT";
    const val KEY_CONTACT_ID = "CONTACT_ID"
    const val KEY_REFRESH_TOKEN = "REFRESH_TOKEN";
    const val KEY_LAST_SEND_DATE = "KEY_LAST_SEND_DATE";

    //当前进程是否已发送过
    var hasSentInThisProcess = false;

    /**
     * The store is fetched by name on every access rather than held in a field, so all properties
     * share one preferences file.
     */
    val localStorage: SPUtils get() {
        return SPUtils.getInstance("mkcOnerInTouch");
    }

    var jwtToken:String
        get() {
            return localStorage.getString(JWT_TOKEN, "");
        }
        set(value) {
            localStorage.put(JWT_TOKEN, value);
        }

    /**
     * A value of 0L means no expiry time has been stored yet.
     */
    var jwtExpireAt:Long
        get() {
            return localStorage.getLong(JWT_EXPIRE_AT, 0L);
        }
        set(value) {
            localStorage.put(JWT_EXPIRE_AT, value);
        }

    var localJwtToken:String
        get() {
            return localStorage.getString(LOCAL_JWT_TOKEN, "");
        }
        set(value) {
            localStorage.put(LOCAL_JWT_TOKEN, value);
        }

    var localJwtExpireAt:Long
        get() {
            return localStorage.getLong(LOCAL_JWT_EXPIRE_AT, 0L);
        }
        set(value) {
            localStorage.put(LOCAL_JWT_EXPIRE_AT, value);
        }

}
