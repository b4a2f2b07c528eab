/*
 * Holds app-wide settings: environment, subsidiary, language, device id and user agent. Most
 * values are kept in MKCGlobal.localStorage under keys built from environmentCode, and the
 * language key also includes subsidiary. Changing the environment therefore changes which stored
 * device id, subsidiary and language are read. Setting rawEnvironmentCode, which init does with
 * the production code, also writes it through lastEnvironmentCode.
 */
package com.hp.marykay.config

import android.content.res.Resources
import android.webkit.WebSettings
import androidx.core.os.ConfigurationCompat
import com.blankj.utilcode.util.AppUtils
import com.hp.marykay.BaseApplication
import java.util.Properties

object MKCSettings {

    var appName = "RCAPP"

    private val properties = Properties()

    val multi: Boolean = false
    var debug: Boolean = false
    var testUpgrade = false
    var testBackgroundUpgrade = false

    val buildNumber: String = "20873"

    fun getAppVersionCode(): Int {
        return AppUtils.getAppVersionCode()
    }
    fun getAppVersionName(): String {
        // When testUpgrade is on, a fixed version string replaces the installed one.
        if (testUpgrade) return "4.5.9"
        return AppUtils.getAppVersionName()
    }

    val userAgent: String
        get() = com.hp.marykay.utils.AppUtils.getAppUserAgent()

    var deviceId: String = ""
        get() {
            // After the first non-empty read, the cached value is returned and storage is not read
            // again.
            if (field.count() > 0) {
                return field
            }
            field = MKCGlobal.localStorage.getString(keyDeviceId) ?: ""
            return field
        }
        set(deviceId) {
            // An id already stored for this environment key wins, so the passed id is saved only
            // when none exists yet.
            field = MKCGlobal.localStorage.getString(keyDeviceId) ?: ""
            if (field.count() > 0) {
                return
            }
            field = deviceId
            MKCGlobal.localStorage.put(keyDeviceId, deviceId)
        }
    private val keyDeviceId: String
        get() = "${environmentCode}_app_device_id_key"

    val environmentCode: String
        get() {
            // "stg" is reported as the production code, so stg and prod read and write the same
            // storage keys.
            if (rawEnvironmentCode.equals("stg", true)) {
                return EnvironmentEnum.PROD.environmentCode()
            }
            return rawEnvironmentCode
        }

    val rawEnvironment: EnvironmentEnum
        get() {
            // first throws if no enum value matches the raw code.
            return EnvironmentEnum.values().first { it.environmentCode().equals(rawEnvironmentCode, true) }
        }

    var rawEnvironmentCode: String = ""
        get() {
            // An empty code reads as UAT.
            if (field == "") return EnvironmentEnum.UAT.environmentCode()
            return field
        }
        set(value) {
            field = value
            lastEnvironmentCode = value
        }

    var lang: String
        get() {
            val stored = MKCGlobal.localStorage.getString(keyLang, null)
            // A stored choice wins. Otherwise the value comes from the subsidiary and the system
            // locale: for example, subsidiary "MY" with locale language "ms" gives "ba-MY", and
            // any unlisted subsidiary gives "zh-CN".
            if (stored != null) return stored
            val locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
            when (subsidiary) {
                "HK" -> return "zh-HK"
                "TW" -> return "zh-TW"
                "SG" -> return if (locale?.language == "zh") "zh-SG" else "en-SG"
                "PH" -> return "en-PH"
                "MY" -> if (locale?.language == "zh") {
                    return "zh-MY"
                } else if (locale?.language == "ms") {
                    return "ba-MY"
                } else {
                    return "en-MY"
                }
                else -> return "zh-CN"
            }
        }
        set(value) {

            MKCGlobal.localStorage.put(keyLang, value)
            // The app is relaunched so the new language is applied at startup.
            AppUtils.relaunchApp(false)
        }
    private val keyLang: String
        get() = "${subsidiary}_${environmentCode}_lang"

    private const val KEY_ENV = "environment"

    var lastEnvironmentCode: String
        get() {
            val env = MKCGlobal.localStorage.getString(KEY_ENV, null)
            if (env == null) {
                // With nothing stored, the default is PROD because multi is false.
                return (if (multi) EnvironmentEnum.UAT else EnvironmentEnum.PROD).environmentCode()
            }
            return env
        }
        set(value) {
            MKCGlobal.localStorage.put(KEY_ENV, value)
        }

    val lastEnvironment: EnvironmentEnum
        get() {
            return EnvironmentEnum.values().first { it.environmentCode().equals(lastEnvironmentCode, true) }
        }

    private var tempSubsidiary: String? = null

    var subsidiary: String
        get() {
            // An in-memory value set through the setter overrides storage. Without one, the stored
            // value is used, or "CN".
            if (tempSubsidiary != null) {
                return tempSubsidiary!!
            }
            return MKCGlobal.localStorage.getString(keySubsidiary, "CN")!!
        }
        set(value) {
            tempSubsidiary = value
        }

    /**
     * Only this method persists the subsidiary. Assigning subsidiary directly lasts only until the
     * process ends.
     */
    fun saveSubsidiary(value: String) {
        subsidiary = value
        MKCGlobal.localStorage.put(keySubsidiary, value)
    }

    private val keySubsidiary: String
        get() = "${environmentCode}_subsidiary"

    var safeUserAgent: String = ""
        get() {
            if (field.count() > 0) {
                return field
            }
            var defaultUA: String
            // If the WebView default user agent throws or is empty, the http.agent system property
            // is used instead.
            defaultUA = try {
                WebSettings.getDefaultUserAgent(BaseApplication.appContext)
            } catch (e: Throwable) {
                e.printStackTrace()
                ""
            }
            if (defaultUA.isEmpty()) {
                defaultUA = System.getProperty("http.agent") ?: ""
            }
            val sb = StringBuffer()
            for (index in defaultUA.indices) {
                val c: Char = defaultUA[index]
                if (c.toInt() > 31 && c.toInt() < 127) {
                    sb.append(c)
                } else {
                    sb.append(String.format("\\u%04x", c.toInt()))
                }
            }
            field = sb.toString()
            return field
        }

    // Start out in the production environment
    init {
        rawEnvironmentCode = EnvironmentEnum.PROD.environmentCode()
    }
}
