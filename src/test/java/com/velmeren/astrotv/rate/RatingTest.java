package com.velmeren.astrotv.rate;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.PhoneMasterActivity;
import com.velmeren.astrotv.host.DeviceStandIns;
import com.velmeren.astrotv.host.HostRunner;
import com.velmeren.astrotv.util.rate.RateAppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15: the rating prompt. The rating timer reads the device clock, which the host moves on
 * (its package is instrumented so that System.currentTimeMillis follows the host's clock).
 */
@RunWith(HostRunner.class)
@Config(instrumentedPackages = "com.velmeren.astrotv.util.rate")
public class RatingTest {

    private static final Duration TIMER = Duration.ofHours(8);

    private Application app;
    private ActivityController<PhoneMasterActivity> controller;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        DeviceStandIns.connect(app, ConnectivityManager.TYPE_WIFI);
        DeviceStandIns.playStream(app);
        controller = Robolectric.buildActivity(PhoneMasterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Each return to the app earns 5 points; at 100 the dialog shows once the timer has run. */
    @Test
    public void dialogShowsOncePointsPassTheThresholdAfterTheTimerAndRateOpensTheStore() {
        for (int i = 0; i < 19; i++) {
            returnToApp();
        }
        assertEquals("100 points, timer running: no dialog", 0, rateDialogs().size());

        shadowOf(Looper.getMainLooper()).idleFor(TIMER);
        returnToApp();
        assertEquals(1, rateDialogs().size());
        AlertDialog dialog = rateDialogs().get(0);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = lastStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        shadowOf(Looper.getMainLooper()).idleFor(TIMER);
        returnToApp();
        assertEquals("rated: no second dialog", 1, rateDialogs().size());
    }

    /** Below the threshold nothing shows; a declined dialog waits a full timer; lost points stop it. */
    @Test
    public void pointsRules() {
        RateAppManager rating = RateAppManager.getInstance();
        rating.addPoints(94); // 5 from the start: 99
        shadowOf(Looper.getMainLooper()).idleFor(TIMER);
        returnToApp(); // 104
        assertEquals(1, rateDialogs().size());

        last(rateDialogs()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        returnToApp();
        assertEquals("declined: timer restarted", 1, rateDialogs().size());

        shadowOf(Looper.getMainLooper()).idleFor(TIMER);
        returnToApp();
        assertEquals("timer ran again", 2, rateDialogs().size());
        last(rateDialogs()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        rating.addPoints(-50); // e.g. a crash
        shadowOf(Looper.getMainLooper()).idleFor(TIMER);
        returnToApp();
        assertEquals("below the threshold again", 2, rateDialogs().size());
    }

    /** The app goes to the background and comes back, as when the user switches apps. */
    private void returnToApp() {
        controller.pause().windowFocusChanged(false).stop();
        controller.restart().resume().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rating dialogs shown so far (the live TV screen shows its own dialogs too). */
    private List<AlertDialog> rateDialogs() {
        List<AlertDialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && app.getString(R.string.rate_app_dialog_content)
                    .equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                shown.add((AlertDialog) dialog);
            }
        }
        return shown;
    }

    private static AlertDialog last(List<AlertDialog> dialogs) {
        return dialogs.get(dialogs.size() - 1);
    }

    private Intent lastStarted() {
        Intent last = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }
}
