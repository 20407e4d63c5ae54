/*
 * Sends messages to Logcat under one tag; debug and log format their arguments, while error takes
 * a plain message.
 */
package com.norrolor.android.util;

import android.util.Log;

/**
 * Writes to android.util.Log. Arguments, when given, fill the message with String.format.
 */
public final class Logger {

    private static final String TAG = "Logger";

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        // With no arguments the message passes through as is, so a literal % is not read as a
        // format code.
        return args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args);
    }
}
