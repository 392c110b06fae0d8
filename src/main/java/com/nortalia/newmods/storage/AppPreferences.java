/*
 * Wraps the default shared preferences of the application context behind one cached instance that
 * getInstance creates on first use. Writes go through apply, so a value can be read back at once
 * while the disk write happens later.
 */
package com.nortalia.newmods.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, one instance per application. getString gives "" for an unset key.
 */
public class AppPreferences {

    private static AppPreferences instance;

    private final Context context;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context replaces the cached instance, so it never keeps reading
        // through an earlier application object.
        if (instance == null || instance.context != application) {
            instance = new AppPreferences(application);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // An unset key reads as false.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
