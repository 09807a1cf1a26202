package com.velmeren.astrotv.util.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.velmeren.astrotv.R;

/**
 * Collects points from use and asks the user to rate the app once the points reach the
 * threshold of the config and its timer has run. Points, timer start and the rated flag are kept
 * in shared preferences, so they survive restarts.
 */
public class RateAppManager {

    private static final String PREFS_NAME = "RateAppManager";
    private static final String KEY_POINTS = "points";
    private static final String KEY_TIMER_START = "timer_start";
    private static final String KEY_RATED = "rated";

    private static RateAppManager mInstance;

    private final Context mContext;
    private final RateConfig mConfig;
    private final SharedPreferences mPrefs;

    private RateAppManager(Context context, RateConfig config) {
        mContext = context;
        mConfig = config;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The timer starts with the first start of the app.
        if (!mPrefs.contains(KEY_TIMER_START)) {
            mPrefs.edit().putLong(KEY_TIMER_START, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Calling init again replaces the earlier instance; the stored state stays.
     */
    public static void init(Context context, RateConfig config) {
        mInstance = new RateAppManager(context, config);
    }

    /**
     * Null until init is called.
     */
    public static RateAppManager getInstance() {
        return mInstance;
    }

    /**
     * Negative values take points away.
     */
    public void addPoints(long points) {
        mPrefs.edit().putLong(KEY_POINTS, mPrefs.getLong(KEY_POINTS, 0L) + points).apply();
    }

    /**
     * Shows the rating dialog unless the app was rated, the points are below the threshold or the
     * timer has not run yet. Showing it restarts the timer.
     */
    public void showRateDialogIfNeededWithTimer(Activity activity) {
        if (mPrefs.getBoolean(KEY_RATED, false)) {
            return;
        }
        if (mPrefs.getLong(KEY_POINTS, 0L) < mConfig.getPoints()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - mPrefs.getLong(KEY_TIMER_START, now) < mConfig.getTimer()) {
            return;
        }
        mPrefs.edit().putLong(KEY_TIMER_START, now).apply();

        new AlertDialog.Builder(activity)
                .setMessage(mConfig.getDialogTextRes())
                .setPositiveButton(R.string.okay, (dialog, which) -> didClickRate(activity))
                .setNegativeButton(R.string.abort, null)
                .show();
    }

    /**
     * Opens the store page and marks the app as rated, so the dialog does not show again.
     */
    public void didClickRate(Activity activity) {
        mPrefs.edit().putBoolean(KEY_RATED, true).apply();
        activity.startActivity(getPlaystoreIntent());
    }

    /**
     * The store page of this app. Needs init to have run.
     */
    public static Intent getPlaystoreIntent() {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + mInstance.mContext.getPackageName()));
    }
}
