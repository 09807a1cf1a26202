// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics, not run here): logs each
// hit with the current screen name unless the app opted out or runs dry; nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        if (!analytics.getAppOptOut() && !analytics.isDryRunEnabled()) {
            Log.i("Analytics", trackingId + " screen=" + screenName + " " + hit + " (not sent)");
        }
    }
}
