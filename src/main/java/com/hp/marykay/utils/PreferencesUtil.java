/*
 * Static helpers that read and write one private SharedPreferences file named by CONFIG, reached
 * through the application instance, plus one overload that uses the caller's Context. Scoped keys
 * join a prefix and a key with SEPARATE: prefix "u1" and key "token" give "u1_token", and the
 * scoped getters rebuild the same name. String-set keys are plain concatenation without the
 * separator. Writes block until stored through commit, except the scoped String writer, which uses
 * apply.
 */
package com.hp.marykay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hp.marykay.BaseApplication;

import java.util.HashSet;
import java.util.Set;

public class PreferencesUtil {
    public static void saveDataToPreferences(String key, boolean value) {

        // Save to shared preferences
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.putBoolean(key, value);
        // commit writes synchronously; its boolean result is not used.
        prefsEditor.commit();

    }


    public static void saveDataToPreferences(String key, boolean value, String separate) {

        // Save to shared preferences
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        // Stored as separate + "_" + key, which getBooleanFromPreferences(key, separate) reads
        // back.
        prefsEditor.putBoolean(separate + SEPARATE + key, value);
        prefsEditor.commit();

    }

    public static void saveDataToPreferences(String key, int value) {

        // Save to shared preferences
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.putInt(key, value);
        prefsEditor.commit();

    }

    public static void saveDataToPreferences(String key, long value) {

        // Save to shared preferences
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.putLong(key, value);
        prefsEditor.commit();

    }


    public static void saveDataToPreferences(String key, String value) {

        // Save to shared preferences
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.putString(key, value);
        prefsEditor.commit();

    }


    public static void saveDataToPreferences(String key, String key2, Set<String> value) {
        // Save to shared preferences
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        // No separator here, unlike the other scoped writers; getSetFromPreferences joins its key
        // the same way.
        prefsEditor.putStringSet(key + key2, value);
        prefsEditor.commit();

    }

    public static void saveDataToPreferences(String key, String value, String separate) {
        // Save to shared preferences
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.putString(separate + SEPARATE + key, value);
        // apply updates memory at once and writes to disk in the background, so an immediate read
        // sees the new value.
        prefsEditor.apply();

    }


    public static long getLongFromPreferences(String key) {
        SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // A missing key gives 0.
        return prefs.getLong(key, 0);

    }

    public static boolean getBooleanFromPreferences(String key, boolean defaultValue) {
        SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);

    }


    public static boolean getBooleanFromPreferences(String key) {
        SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);

    }

    public static boolean getBooleanFromPreferences(String key, String separate) {
        SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return prefs.getBoolean(separate + SEPARATE + key, false);

    }


    public static boolean getBooleanFromPreferences(String key, String separate, boolean defaultValue) {
        SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return prefs.getBoolean(separate + SEPARATE + key, defaultValue);

    }


    public static int getIntFromPreferences(String key) {
        SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);

    }


    public static String getStringFromPreferences(String key) {
        SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // A missing key gives an empty string rather than null, so callers can call equals on the
        // result directly.
        return prefs.getString(key, "");
    }

    public static String getStringFromPreferences(Context context, String key) {


        // Reads the same CONFIG file through the supplied context instead of the application
        // instance.
        SharedPreferences prefs = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }


    public static void clearPreferences(String key) {
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();

        prefsEditor.remove(key);
        prefsEditor.commit();

    }

    /**
     * clear preferences
     *
     */
    public static void clearPreferences() {
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        // Removes every key in this file, scoped ones included; other preference files are
        // untouched.
        prefsEditor.clear();
        prefsEditor.commit();

    }

    public static String getStringFromPreferences(String key, String key1) {
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // key1 is the prefix and key the suffix, matching the key layout of the scoped String
        // writer.
        return appSharedPrefs.getString(key1 + SEPARATE + key, "");
    }


    public static Set<String> getSetFromPreferences(String key, String separate) {
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // A missing key gives a new empty HashSet, never null.
        return appSharedPrefs.getStringSet(key + separate, new HashSet<>());
    }


    public static void removeKey(String key) {
        SharedPreferences appSharedPrefs = BaseApplication.getInstance().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        // Same effect as clearPreferences(key).
        prefsEditor.remove(key);
        prefsEditor.commit();

    }

    public static final String CONFIG = "config";
    public static final String SEPARATE = "_";


}
