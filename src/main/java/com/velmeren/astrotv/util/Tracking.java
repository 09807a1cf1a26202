/*
 * Reports user activity to Google Analytics, sends some events to Adjust as well, and stores two
 * opt-out flags in preferences. Most track methods first reject null or empty arguments with
 * IllegalArgumentException. They then build a HitBuilders event from a category, action, label and
 * optional value, and pass the built parameter map to sendGoogleAnalyticsTrackingInformation.
 * Where both services get an event, the AdjustEvent with its callback parameters is tracked first
 * and the Analytics hit second. UI events share a helper with the fixed category "UI". Dates in
 * labels come from a lazily created formatter behind a synchronized method.
 */
package com.velmeren.astrotv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.velmeren.astrotv.AstroTVApplication;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.program.ProgramGuideDay;
import com.velmeren.astrotv.program.ProgramGuideItem;
import com.anjlab.android.iab.v3.SkuDetails;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class Tracking {

    /**
     * Keys for the two opt-out flags, stored in the file named by
     * Constants.SHARED_PREFERENCES_KEY.
     */
    private static final String SHARED_GA_OPT_OUT_PREF = "GA_OPT_OUT";
    private static final String SHARED_ADWORDS_OPT_OUT_PREF = "ADWORDS_OPT_OUT";

    /**
     * Created on the first formatDate call and only used inside that synchronized method. This
     * matters because SimpleDateFormat keeps mutable state between calls.
     */
    private static SimpleDateFormat dateFormatter;

    /**
     * The pattern yields the date, 24-hour time and a numeric zone offset such as +0100. No zone
     * is set, so it uses the device default zone, unlike DateUtil's formatters. A null date throws
     * before the formatter is touched.
     */
    private static synchronized String formatDate(Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date");
        }

        if (Tracking.dateFormatter == null) {
            Tracking.dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZ");
        }

        return dateFormatter.format(date);
    }

    /**
     * Every Analytics hit passes through here. The Tracker is fetched from the application
     * singleton on each call, so that instance must exist before any tracking happens.
     */
    private static void sendGoogleAnalyticsTrackingInformation(Map<String, String> parameters) {
        Tracker tracker = AstroTVApplication.getInstance().getTracker();
        tracker.send(parameters);
    }

    public static void trackScreenView(String screenName) {
        if (TextUtils.isEmpty(screenName)) {
            throw new IllegalArgumentException("screenName");
        }

        // The screen name is set on the shared tracker before the hit is built. It stays set, so
        // later hits sent through the same tracker also carry it.
        AstroTVApplication.getInstance().getTracker().setScreenName(screenName);
        sendGoogleAnalyticsTrackingInformation(new HitBuilders.ScreenViewBuilder().build());


    }

    public static void trackDidSelectCountry(String countryName) {
        if (TextUtils.isEmpty(countryName)) {
            throw new IllegalArgumentException("countryName");
        }

        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Country", "Select");
        eventItem.setLabel(countryName);

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidStartLiveStreamPlayback() {
        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Live Stream", "Start Playback");

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidStopLiveStreamPlayback(long millisWatched) {

        // Converts milliseconds to seconds, in double precision. For 1500 ms, Adjust receives
        // "1.5", while the Google Analytics value below is truncated to 1.
        double secondsWatchedExact = millisWatched / 1000.0;

        AdjustEvent stopPlayback = new AdjustEvent("ix1oaz");
        stopPlayback.addCallbackParameter("duration", Double.toString(secondsWatchedExact));
        Adjust.trackEvent(stopPlayback);

        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Live Stream", "Stop Playback");
        // Analytics event values are longs, so this cast drops the fraction; 999 ms sends 0.
        eventItem.setValue((long) secondsWatchedExact);

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidCallPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException("phoneNumber");
        }


        // The phone number goes to Adjust as the phonenumber callback parameter and to Analytics
        // as the event label.
        AdjustEvent didCall = new AdjustEvent("ppvxex");
        didCall.addCallbackParameter("phonenumber", phoneNumber);
        Adjust.trackEvent(didCall);

        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Call", "Call");
        eventItem.setLabel(phoneNumber);

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidComposeEmail(String recipient) {
        if (TextUtils.isEmpty(recipient)) {
            throw new IllegalArgumentException("recipient");
        }

        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Email", "Compose");
        eventItem.setLabel(recipient);

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidSelectProgramGuideDay(ProgramGuideDay programGuideDay) {
        if (programGuideDay == null) {
            throw new IllegalArgumentException("programGuideDay");
        }

        // The label is the day's date as rendered by formatDate, which throws
        // IllegalArgumentException if getDate returns null.
        String date = Tracking.formatDate(programGuideDay.getDate());

        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Program Guide", "Select Day");
        eventItem.setLabel(date);

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidCreateProgramGuideReminder(ProgramGuideItem programGuideItem) {
        if (programGuideItem == null) {
            throw new IllegalArgumentException("programGuideItem");
        }


        // The begin time is formatted once and reused as the Adjust date parameter and in the
        // Analytics label. A title News gives a label of the form "News | " followed by the
        // formatted time.
        String date = Tracking.formatDate(programGuideItem.getTimeSlotBegin());
        String name = programGuideItem.getTitle() + " | " + date;

        AdjustEvent pgiReminder = new AdjustEvent("gcdr8w");
        pgiReminder.addCallbackParameter("title", programGuideItem.getTitle());
        pgiReminder.addCallbackParameter("date", date);
        Adjust.trackEvent(pgiReminder);

        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Program Guide", "Create Reminder");
        eventItem.setLabel(name);

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidSearchProgramGuide(String queryString) {
        // The query is not checked, so whatever is passed, empty included, goes unchanged to both
        // Adjust and Analytics.
        AdjustEvent search = new AdjustEvent("atypy5");
        search.addCallbackParameter("term", queryString);
        Adjust.trackEvent(search);


        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Program Guide", "Search");
        eventItem.setLabel(queryString);

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidViewPlaylist(String metaObjectKey) {
        // Analytics only, with the key used as the label without validation.
        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Media Library", "Playlist View");
        eventItem.setLabel(metaObjectKey);

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidViewVideo(String uniqueIdentifier) {
        // The identifier goes unchecked to Adjust as a callback parameter and to Analytics as the
        // label.
        AdjustEvent viewVideo = new AdjustEvent("hcs76p");
        viewVideo.addCallbackParameter("identifier", uniqueIdentifier);
        Adjust.trackEvent(viewVideo);

        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Media Library", "Video View");
        eventItem.setLabel(uniqueIdentifier);

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidSearchMediaLibrary(String queryString) {
        // Same two-service flow as the program guide search, under the Media Library category.
        AdjustEvent search = new AdjustEvent("4ro3vq");
        search.addCallbackParameter("term", queryString);
        Adjust.trackEvent(search);

        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("Media Library", "Search");
        eventItem.setLabel(queryString);

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidMeditationPurchased(SkuDetails details) {
        // Adjust only, with no Analytics hit. The display price text is sent as a callback
        // parameter, and revenue is set from priceValue and currency. A null details throws
        // NullPointerException on the first field read.
        AdjustEvent meditationPurchased = new AdjustEvent("l7ktdr");
        meditationPurchased.addCallbackParameter("price", details.priceText);
        meditationPurchased.setRevenue(details.priceValue, details.currency);
        Adjust.trackEvent(meditationPurchased);
    }


    /**
     * Every UI event goes through here with the fixed category "UI" and a required action name.
     * Label and value are optional, and each is left unset when null; the boxed Long lets callers
     * omit the value.
     */
    private static void trackUserInterfaceAction(String actionName, String actionLabel, Long actionValue) {
        if (TextUtils.isEmpty(actionName)) {
            throw new IllegalArgumentException("action");
        }

        HitBuilders.EventBuilder eventItem = new HitBuilders.EventBuilder("UI", actionName);


        if (actionLabel != null) {
            eventItem.setLabel(actionLabel);
        }

        if (actionValue != null) {
            eventItem.setValue(actionValue);
        }

        Tracking.sendGoogleAnalyticsTrackingInformation(eventItem.build());
    }

    public static void trackDidTapButton(String buttonName) {
        if (TextUtils.isEmpty(buttonName)) {
            throw new IllegalArgumentException("name");
        }

        // The button name becomes the label of a "Button Tapped" UI event with no value.
        Tracking.trackUserInterfaceAction("Button Tapped", buttonName, null);
    }

    public static void trackDidSelectListItem(String listName, int listItemIndex) {
        if (TextUtils.isEmpty(listName)) {
            throw new IllegalArgumentException("listName");
        }

        // The label joins the list name and index: list Menu with index 2 gives "Menu (0 - 2)".
        // The index is not range-checked.
        Tracking.trackUserInterfaceAction("Item Selected", listName +
                " (0 - " + listItemIndex + ")", null);
    }

    public static void trackDidChangeOrientation(String orientationName) {
        if (TextUtils.isEmpty(orientationName)) {
            throw new IllegalArgumentException("orientation");
        }

        Tracking.trackUserInterfaceAction("Orientation Changed", orientationName, null);
    }

    public static boolean getGoogleAnalyticsOptOutSetting(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // Returns false when the flag was never stored.
        return preferences.getBoolean(Tracking.SHARED_GA_OPT_OUT_PREF, false);
    }

    public static void setGoogleAnalyticsOptOutSetting(Context context, boolean optOut) {
        SharedPreferences preferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // apply updates the in-memory value at once, so the getter sees it immediately, and writes
        // to disk asynchronously with no success result. SharedPreferencesUtil's setters use
        // commit instead.
        preferences.edit().putBoolean(Tracking.SHARED_GA_OPT_OUT_PREF, optOut).apply();
    }

    public static void startGoogleConversionIfEnabled(Context context) {
    }

    public static void setGoogleConversionOptOutSettings(Context context, boolean optOut) {
        SharedPreferences preferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // Stored under its own key with the same apply behavior as the Analytics flag.
        preferences.edit().putBoolean(Tracking.SHARED_ADWORDS_OPT_OUT_PREF, optOut).apply();
    }

    public static boolean getGoogleConversionOptOutSettings(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Constants.SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        // Returns false when the flag was never stored.
        return preferences.getBoolean(Tracking.SHARED_ADWORDS_OPT_OUT_PREF, false);
    }
}
