/*
 * Keeps the login state in the default preferences, the same file that LoginActivity and the tests
 * write. Every method goes through prefs, so they all see the same values.
 */
package com.sellano.hyundaicare.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sellano.hyundaicare.model.User;

/**
 * The signed-in user, kept as JSON under "user" in the default SharedPreferences, beside the
 * access token that LoginActivity writes there under "token".
 */
public final class UserSession {

    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";

    /**
     * Returns null when no user is stored.
     */
    public static User getUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        return json == null ? null : User.fromJson(json);
    }

    public static void saveUser(Context context, User user) {
        // Stored as user.toString(), which getUser reads back with User.fromJson, so the two must
        // keep the same format; apply() makes the value visible in this process at once.
        prefs(context).edit().putString(KEY_USER, user.toString()).apply();
    }

    /**
     * The token the jobs send; empty when logged out.
     */
    public static String getAccessToken(Context context) {
        return getToken(context);
    }

    /**
     * Empty when logged out.
     */
    public static String getToken(Context context) {
        // getAccessToken and getToken both read this one key.
        return prefs(context).getString(KEY_TOKEN, "");
    }

    /**
     * Logout: drops the user and the token.
     */
    public static void clear(Context context) {
        // Both keys are removed in one edit, so no reader sees a user without a token or a token
        // without a user.
        prefs(context).edit().remove(KEY_USER).remove(KEY_TOKEN).apply();
    }

    /**
     * Session expiry: drops the user and the token, as clear does.
     */
    public static void clearSession(Context context) {
        clear(context);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
