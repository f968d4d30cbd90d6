/*
 * Sends log lines to the Android log under the tag "Calbera" at error, warning or info level. The
 * Throwable form also logs the stack trace.
 */
package com.calbera.utils;

import android.util.Log;

/**
 * Writes the app's log lines through android.util.Log under one tag.
 */
public class Logger {
    private static final String TAG = "Calbera";

    public static void error(Throwable e) {
        // String.valueOf turns a missing message into the text "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
