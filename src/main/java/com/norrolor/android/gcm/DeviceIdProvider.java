/*
 * Returns one random UUID string per install, creating it on the first call and reading it back
 * from a private preferences file after that.
 */
package com.norrolor.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Gives a stable id for this install: made once and kept in the app's preferences.
 */
public final class DeviceIdProvider {

    private static final String PREFS_NAME = "DeviceId";
    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * Synchronized on the class so two first calls at once cannot each make and store a different
     * UUID; commit() writes synchronously, so the id is saved before it is returned.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }
}
