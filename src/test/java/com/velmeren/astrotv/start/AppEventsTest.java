/*
 * Robolectric tests for app-wide events. A FirebaseIntentService message shows a dialog on the
 * current TVMasterActivity only when it carries notification fields. Turning the device through a
 * set sequence of orientations opens EnvironmentDialogFragment, and a separate test checks the
 * detector's step rules with raw angles. StartAfterCrash writes a crash flag, an older version and
 * 100 rating points before the app starts. Its test then checks the order of the onUpgrade and
 * onCrash calls, the halved points, and that a new uncaught exception writes the flag again. The
 * last test builds the cast OptionsProvider named in the manifest and reads its options.
 */
package com.velmeren.astrotv.start;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.velmeren.astrotv.AstroTVApplication;
import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.TVMasterActivity;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseApplication;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseApplicationService;
import com.velmeren.astrotv.dialog.EnvironmentDialogFragment;
import com.velmeren.astrotv.helper.FirebaseIntentService;
import com.velmeren.astrotv.helper.OrientationSequenceDetector;
import com.velmeren.astrotv.helper.OrientationSequenceDetector.Orientation;
import com.velmeren.astrotv.host.DeviceStandIns;
import com.velmeren.astrotv.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 17, 18, 19 and 22: push dialog, environment dialog, crash flag and upgrade, cast options.
 */
@RunWith(HostRunner.class)
public class AppEventsTest {

    @Test
    public void pushWithNotificationShowsItsBodyOnTheCurrentScreen() {
        FragmentActivity current = Robolectric.buildActivity(TVMasterActivity.class).setup().get();
        // The service is created directly, so onMessageReceived can be called without going
        // through the messaging system.
        FirebaseIntentService service = Robolectric.buildService(FirebaseIntentService.class).create().get();

        Bundle data = new Bundle();
        data.putString("from", "/topics/default");
        data.putString("offer", "1");
        // A data-only message, with no "gcm.notification" keys, shows no dialog.
        service.onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Bundle notification = new Bundle(data);
        // The copy adds notification keys, so the RemoteMessage carries a notification whose body
        // the dialog must show.
        notification.putString("gcm.notification.e", "1");
        notification.putString("gcm.notification.title", "AstroTV");
        notification.putString("gcm.notification.body", "Heute live: Tarot am Abend");
        service.onMessageReceived(new RemoteMessage(notification));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Context owner = dialog.getContext();
        // A dialog's context may be a wrapper, such as a themed one. Unwrapping base contexts
        // until the activity is reached shows which screen owns the dialog.
        while (owner != current && owner instanceof ContextWrapper) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertSame(current, owner);
        assertEquals("Heute live: Tarot am Abend", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void turningThroughTheSequenceOpensTheEnvironmentDialog() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<TVMasterActivity> controller = Robolectric.buildActivity(TVMasterActivity.class).setup();
        FragmentActivity current = controller.get();
        // A screen over it and gone again, then the app in the background and back.
        controller.pause().resume();
        controller.pause().stop();
        // While stopped, BaseApplication holds no current activity.
        assertNull(((BaseApplication) app).getActivity());
        controller.restart().resume();

        // The turns are portrait, 270, 180, 90 and portrait again, the same sequence the detector
        // test below checks.
        for (int degrees : new int[] {0, 270, 180, 90, 0}) {
            DeviceStandIns.turn(app, degrees);
        }
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment shown = null;
        // If there is more than one EnvironmentDialogFragment, the last one is kept.
        for (Fragment fragment : current.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EnvironmentDialogFragment) {
                shown = (DialogFragment) fragment;
            }
        }
        assertNotNull(shown);
        String text = ((TextView) shown.requireDialog().findViewById(android.R.id.message)).getText().toString();
        // The message starts with the package name, then the version name and code.
        assertTrue(text, text.startsWith("com.velmeren.astrotv\nVersion: 3.3.1 (367)"));
        // (?s) lets ".*" span lines. The Adjust line may be either state; Google Analytics must
        // read enabled.
        assertTrue(text, text.matches("(?s).*\nadjust: (enabled|disabled)\nGoogle Analytics: enabled\n.*"));
    }

    @Test
    public void detectorRunsOnlyForTheWholeSequenceInOrder() {
        AtomicInteger runs = new AtomicInteger();
        // runs counts how often the full five-step sequence completes.
        OrientationSequenceDetector detector = new OrientationSequenceDetector(RuntimeEnvironment.getApplication(),
                runs::incrementAndGet, Orientation.PORTRAIT, Orientation.LANDSCAPE_RIGHT, Orientation.UPSIDE_DOWN,
                Orientation.LANDSCAPE_LEFT, Orientation.PORTRAIT);

        // Angles in the gaps between orientations, the unknown angle (-1, lying flat) and repeated
        // readings change nothing; within 40 degrees counts as the orientation, across 0/360 too.
        feed(detector, 350, 45, 270, -1, 270, 225, 190, 135, 60, 0);
        // 350 is within 40 of 0 (portrait); 45 lies in a gap; 270 is landscape right; -1 and the
        // repeated 270 change nothing; 225 lies in a gap; 190 is upside down; 135 lies in a gap;
        // 60 is within 40 of 90 (landscape left); and 0 completes the run.
        assertEquals(1, runs.get());
        // A wrong step starts over.
        feed(detector, 0, 270, 90, 180, 90, 0);
        // 90 right after 270 is a wrong step, and from the new start 180, 90, 0 never forms the
        // sequence, so the count stays 1.
        assertEquals(1, runs.get());
        // 20 is within 40 of 0, so it counts as portrait and ends the second full run.
        feed(detector, 0, 270, 180, 90, 20);
        assertEquals(2, runs.get());
    }

    /** The app as started after a crash of an older version: that run's files are on disk. */
    public static class StartAfterCrash extends AstroTVApplication {
        /**
         * Records the hook calls in the order they happen, so the test can check their order.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * The service is registered in the constructor, before the application's startup, so
         * onCrash during startup reaches the list.
         */
        public StartAfterCrash() {
            registerService(new BaseApplicationService() {
                @Override
                public void onCrash() {
                    calls.add("onCrash");
                }
            });
        }

        @Override
        protected void attachBaseContext(Context base) {
            // super must run first: getFilesDir and getSharedPreferences need the base context.
            super.attachBaseContext(base);
            try {
                // The flag and preferences are written before the application's onCreate, so
                // startup finds the older run's state.
                new File(getFilesDir(), ".crash").createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // The stored version "3.3.0" differs from the running 3.3.1, which the test expects to
            // trigger onUpgrade.
            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("version", "3.3.0").commit();
            // 100 points, which the test expects to fall to 50 after the crash is handled.
            getSharedPreferences("RateAppManager", MODE_PRIVATE).edit().putLong("points", 100L).commit();
        }

        @Override
        public void onUpgrade(String oldVersionName, String currentVersionName) {
            calls.add("onUpgrade " + oldVersionName + " -> " + currentVersionName);
        }
    }

    @Test
    @Config(application = StartAfterCrash.class)
    public void startAfterCrashTakesFiftyPointsAndACrashLeavesTheFlag() throws Exception {
        StartAfterCrash app = (StartAfterCrash) RuntimeEnvironment.getApplication();
        File flag = new File(app.getFilesDir(), ".crash");

        // The upgrade is reported before the crash.
        assertEquals(List.of("onUpgrade 3.3.0 -> 3.3.1", "onCrash"), app.calls);
        assertEquals(50L, app.getSharedPreferences("RateAppManager", Context.MODE_PRIVATE).getLong("points", 0L));
        // Startup removed the flag once the crash was handled.
        assertFalse(flag.exists());

        // An uncaught exception on another thread must write the flag again; join waits until that
        // thread has died before the check.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        assertTrue(flag.exists());
    }

    @Test
    public void castFrameworkGetsItsOptionsFromTheManifestProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest meta-data names the OptionsProvider class the cast framework will use.
        String name = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        // The class is built through its no-argument constructor, as the framework does with the
        // named provider.
        OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();

        CastOptions options = provider.getCastOptions(app);
        // The receiver id is read from the google_app_id string resource.
        assertEquals(app.getString(R.string.google_app_id), options.getReceiverApplicationId());
        assertNull(provider.getAdditionalSessionProviders(app));
    }

    /**
     * Sends each angle to the detector in order, as successive sensor readings.
     */
    private static void feed(OrientationSequenceDetector detector, int... angles) {
        for (int angle : angles) {
            detector.onOrientationChanged(angle);
        }
    }
}
