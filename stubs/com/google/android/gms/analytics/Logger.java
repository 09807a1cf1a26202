// Stand-in for com.google.android.gms.analytics.Logger (Google Analytics, not run here): holds the
// log level the app sets.
package com.google.android.gms.analytics;

public final class Logger {

    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
