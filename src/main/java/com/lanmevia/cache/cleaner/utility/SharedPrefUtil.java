/*
 * Wraps one private preferences file named lanmevia_prefs. Every instance opens that same file, so
 * a value written through one instance is read by all. Writes use apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.lanmevia.cache.cleaner.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. Absent values read as false, null and 0.
 */
public class SharedPrefUtil {
    private static final String PREFS_NAME = "lanmevia_prefs";
    private static final String FIRST_LAUNCH = "FIRST_LAUNCH";
    private final SharedPreferences prefs;

    public SharedPrefUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Behaves exactly as saveBoolean.
     */
    public void saveBooleanToggle(String key, boolean value) {
        saveBoolean(key, value);
    }

    /**
     * Stored with putLong; this class offers no matching long getter.
     */
    public void saveLastTimeUsed(String key, long time) {
        prefs.edit().putLong(key, time).apply();
    }

    /**
     * True once the first launch has been recorded with setFirstLaunch.
     */
    public static boolean isFirstLaunch(Context context) {
        // Reads false until setFirstLaunch writes true; nothing here clears it again.
        return new SharedPrefUtil(context).getBoolean(FIRST_LAUNCH);
    }

    public static void setFirstLaunch(Context context) {
        new SharedPrefUtil(context).saveBoolean(FIRST_LAUNCH, true);
    }
}
