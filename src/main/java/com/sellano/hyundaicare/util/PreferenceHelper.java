/*
 * Writes a single flag; apply() updates memory at once and saves to disk in the background.
 */
package com.sellano.hyundaicare.util;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PreferenceHelper {

    /**
     * Stores the value in the default SharedPreferences.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
