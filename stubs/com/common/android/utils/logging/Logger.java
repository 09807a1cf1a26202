// Stand-in for com.common.android.utils.logging.Logger (utility library, not served): writes
// through android.util.Log, dropping messages below the set level.
package com.common.android.utils.logging;

import android.util.Log;

public final class Logger {

    /**
     * Ordered from most to least verbose; SILENT drops everything.
     */
    public enum Level {
        VERBOSE, DEBUG, ERROR, SILENT
    }

    private static volatile Level level = Level.VERBOSE;

    private Logger() {
    }

    public static void setLogLevel(Level logLevel) {
        level = logLevel;
    }

    public static void v(String tag, String message) {
        if (level.compareTo(Level.VERBOSE) <= 0) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message) {
        if (level.compareTo(Level.DEBUG) <= 0) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        if (level.compareTo(Level.ERROR) <= 0) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
