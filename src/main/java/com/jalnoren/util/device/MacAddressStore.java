/*
 * Stores string values in one private SharedPreferences file named by macPreferenceName, and
 * DeviceInfo keeps the last seen wlan0 MAC there under the key mac. Every public method opens that
 * file again on each call.
 */
package com.jalnoren.util.device;

import android.content.Context;
import android.content.SharedPreferences;

public class MacAddressStore {

    /**
     * Public and not final, so reassigning it moves every later read and write to another file.
     */
    public static String macPreferenceName = "jalnoren_macaddress";

    private static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences(macPreferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Opens a file by the given name rather than the fixed one.
     */
    private static SharedPreferences getPrefsNamed(Context c, String name) {
        return c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean contains2(Context c, String key) {
        SharedPreferences preferences = getPrefs(c);
        return preferences.contains(key);
    }

    public static void remove2(Context c, String name) {
        SharedPreferences preferences = getPrefs(c);
        // commit writes synchronously before returning, and its success result is ignored, as in
        // save.
        preferences.edit().remove(name).commit();
    }

    public static void save(Context c, String key, String value) {
        SharedPreferences preferences = getPrefs(c);
        preferences.edit().putString(key, value).commit();
    }

    public static String load(Context c, String key, String defaultValue) {
        SharedPreferences preferences = getPrefs(c);
        // A missing key returns defaultValue.
        String value = preferences.getString(key, defaultValue);
        return value;
    }

}
