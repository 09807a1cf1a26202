/*
 * Drives the app's launch under Robolectric and checks where each start ends up. The launcher
 * intent builds the splash. next() advances the main looper until the app starts another activity,
 * then sets that activity up. launch() can put remote config values over the app's own defaults
 * before the splash is shown. Every controller that is built is recorded in opened so that close()
 * can tear it down. close() also restores the Play services status and the app's Remote Config
 * defaults, which would otherwise carry into later tests. The last test calls ProgramDataStore
 * transactions, file listeners and per-thread DAO sessions directly, with no activity.
 */
package com.velmeren.astrotv.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteTransactionListener;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.ApplicationDisabledActivity;
import com.velmeren.astrotv.activities.PhoneMasterActivity;
import com.velmeren.astrotv.activities.TVMasterActivity;
import com.velmeren.astrotv.activities.TabletMasterActivity;
import com.velmeren.astrotv.adapter.DrawerItem;
import com.velmeren.astrotv.basecodefromaldiproject.DeleteFilesTransactionListener.When;
import com.velmeren.astrotv.basecodefromaldiproject.my.ProgramDataStore;
import com.velmeren.astrotv.data.model.ProgramModel;
import com.velmeren.astrotv.fragments.AstroTVMenuFragment;
import com.velmeren.astrotv.fragments.LiveTvFragment_withMediaPlayer;
import com.velmeren.astrotv.fragments.tvguide.TvGuideOverviewFragment;
import com.velmeren.astrotv.host.DeviceStandIns;
import com.velmeren.astrotv.host.HostRunner;
import com.velmeren.astrotv.program.ProgramGuideDay;
import com.velmeren.astrotv.program.ProgramGuideDayDao;
import com.velmeren.astrotv.util.SharedPreferencesUtil;

import de.greenrobot.dao.DaoException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 2, 3 and 23: the start from the launcher to the master screen of each device, the
 * disabled and update notices, the drawer, and the programme data store.
 */
@RunWith(HostRunner.class)
public class StartTest {

    private Application app;
    /**
     * Filled by build() in creation order, so every activity a test built, splashes included, is
     * paused, stopped and destroyed in close().
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // Wi-Fi connectivity and a playable stream are set up before any activity is built, so
        // each start sees a connected device.
        DeviceStandIns.connect(app, ConnectivityManager.TYPE_WIFI);
        DeviceStandIns.playStream(app);
    }

    /**
     * Remote Config and the event bus outlive the test here: the screens close, the defaults are the app's own,
     * the device has Play services again.
     */
    @After
    public void close() {
        // The Play services status is a static field, so a test that lowers it would otherwise
        // affect every later test.
        DeviceStandIns.ShadowGoogleApiAvailability.status = ConnectionResult.SUCCESS;
        for (ActivityController<? extends Activity> controller : opened) {
            controller.pause().stop().destroy();
        }
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setDefaultsAsync(R.xml.remote_config_defaults);
        // setDefaultsAsync finishes asynchronously, so the loop waits until both build keys read 0
        // again; getLong also gives 0 for a key the defaults lack.
        await(() -> config.getLong("android_disable_build") == 0 && config.getLong("android_update_build") == 0);
    }

    @Test
    public void phoneStartOpensLiveTvAndStoresFourteenGuideDays() {
        // null means no remote overrides, so the splash runs on the app's own defaults.
        launch(null);
        Activity master = next().get();

        assertTrue(master instanceof PhoneMasterActivity);
        assertTrue(fragmentIn(master, R.id.container) instanceof LiveTvFragment_withMediaPlayer);
        // The start queued the guide update: 14 consecutive days from the stand-in server.
        await(() -> ProgramModel.getInstance().getAllDays().size() == 14);
        List<ProgramGuideDay> days = ProgramModel.getInstance().getAllDays();
        // Shows that today is one of the stored days, not only that there are fourteen of them.
        assertNotNull(ProgramModel.getInstance().getDay(new Date()));
        for (int i = 0; i < days.size(); i++) {
            assertFalse(days.get(i).getItems().isEmpty());
            if (i > 0) {
                // toDays truncates, so a 23-hour gap between dates gives 0 and fails, while a
                // 25-hour gap still gives 1.
                assertEquals(1, TimeUnit.MILLISECONDS.toDays(days.get(i).getDate().getTime() - days.get(i - 1).getDate().getTime()));
            }
        }
    }

    @Test
    public void tabletAndTvStartTheirOwnMasterScreens() {
        // A landscape screen with an 800dp smallest width, which the start routes to the tablet
        // master screen.
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        launch(null);
        Activity tablet = next().get();
        assertTrue(tablet instanceof TabletMasterActivity);
        // Unlike the phone drawer, this one has no Live TV entry; live TV is in static_tv_fragment
        // next to the container.
        assertEquals(List.of("Programm", "Mediathek", "Mehr"), drawerEntries(tablet));
        assertTrue(fragmentIn(tablet, R.id.static_tv_fragment) instanceof LiveTvFragment_withMediaPlayer);
        assertTrue(fragmentIn(tablet, R.id.container) instanceof TvGuideOverviewFragment);

        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television");
        // Besides the television qualifier, the UiModeManager mode type is set, so code that asks
        // the system for the UI mode also sees a TV.
        shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        launch(null);
        Activity tv = next().get();
        assertTrue(tv instanceof TVMasterActivity);
        assertTrue(fragmentIn(tv, R.id.mainContainer) instanceof AstroTVMenuFragment);
    }

    /** Without up-to-date Play services, and with the remote fetch ended before the splash shows, the start goes on. */
    @Test
    public void startGoesOnWithoutPlayServicesAndAfterAnEarlyFetch() {
        DeviceStandIns.ShadowGoogleApiAvailability.status = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        launch(null);
        assertTrue(next().get() instanceof PhoneMasterActivity);
        DeviceStandIns.ShadowGoogleApiAvailability.status = ConnectionResult.SUCCESS;

        // Only created and started, not resumed, so the splash has begun its work but is not shown
        // yet.
        ActivityController<? extends Activity> splash = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .create().start();
        // The splash's fetch ends with this one, its answer delivered while the splash is not shown yet.
        Task<Void> fetch = FirebaseRemoteConfig.getInstance().fetch();
        // At most 200 rounds of 50 ms of real time, about 10 s; each round also runs the main
        // looper so that callbacks posted while the fetch ends are not left waiting.
        for (int i = 0; i < 200 && !fetch.isComplete(); i++) {
            sleep();
            idle(Duration.ZERO);
        }
        assertTrue(fetch.isComplete());
        // Runs any completion callbacks still queued, so the answer has been handled before the
        // splash resumes.
        idle(Duration.ZERO);
        // Resuming now is the case under test: the splash must still move on although its fetch
        // answer came before it was shown.
        splash.postCreate(null).resume();
        assertTrue(next().get() instanceof PhoneMasterActivity);
    }

    @Test
    public void drawerPickReplacesTheScreenWhenTheDrawerCloses() {
        launch(null);
        Activity master = next().get();
        View logo = master.findViewById(R.id.toolbar_astro_logo);
        TextView title = master.findViewById(R.id.toolbar_astro_text);
        View search = master.findViewById(R.id.search_button);
        assertEquals(List.of("Live TV", "Programm", "Mediathek", "Mehr"), drawerEntries(master));
        // On Live TV the toolbar shows the logo; INVISIBLE hides search but keeps its layout
        // space.
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(View.INVISIBLE, search.getVisibility());

        DrawerLayout drawer = master.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // A second of frames lets the drawer finish opening before the pick.
        DeviceStandIns.runFrames(master, Duration.ofSeconds(1));
        ListView list = master.findViewById(R.id.navigation_drawer_list);
        // Position 1 is "Programm" in the entries checked above; no view is passed, only position
        // and id.
        list.performItemClick(null, 1, 1);
        // Picked, but shown only once the drawer has closed.
        assertTrue(fragmentIn(master, R.id.container) instanceof LiveTvFragment_withMediaPlayer);
        // Another second of frames lets the drawer close, which is when the screen is replaced.
        DeviceStandIns.runFrames(master, Duration.ofSeconds(1));

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(fragmentIn(master, R.id.container) instanceof TvGuideOverviewFragment);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Programm", title.getText().toString());
        // On Programm the text title replaces the logo and the search button appears.
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(View.VISIBLE, search.getVisibility());
    }

    @Test
    public void disabledBuildOpensTheDisabledScreenWithTheHint() {
        Map<String, Object> remote = new HashMap<>();
        remote.put("android_disable_build", 367L);
        remote.put("android_disable_hint", "Bitte laden Sie die neue Version.");
        Activity splash = launch(remote);
        // The device has a store app for the store link.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter storeLinks = new IntentFilter(Intent.ACTION_VIEW);
        storeLinks.addCategory(Intent.CATEGORY_DEFAULT);
        storeLinks.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, storeLinks);

        Activity disabled = next().get();

        // The splash finishes and is not kept behind the disabled screen.
        assertTrue(splash.isFinishing());
        assertTrue(disabled instanceof ApplicationDisabledActivity);
        // showing() counts each dialog once, so exactly one visible dialog has the hint as its
        // message.
        assertEquals(1, dialogsShowing("Bitte laden Sie die neue Version."));
    }

    @Test
    public void updateDialogShowsAtMostEveryEightHours() {
        launch(Map.of("android_update_build", 367L));
        ActivityController<? extends Activity> master = next();
        // The hint comes from the app's own defaults, because only the update build is overridden.
        String hint = FirebaseRemoteConfig.getInstance().getString("android_update_hint");
        assertEquals(1, dialogsShowing(hint));

        ((AlertDialog) showing(hint).get(0)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(Duration.ZERO);
        assertEquals(0, dialogsShowing(hint));
        // A resume soon after the dialog was shown does not show it again.
        master.pause().resume();
        assertEquals(0, dialogsShowing(hint));

        // Eight hours after it was shown (the app's own record of that time moves back).
        long shown = SharedPreferencesUtil.loadLongFromSharedPreferences(app, "KEY_LAST_FETCHED_UPDATE");
        // Moving the stored time back 8 × 3,600,000 ms = 28,800,000 ms makes the last showing
        // exactly eight hours old, so the next resume shows the dialog again.
        SharedPreferencesUtil.saveLongInSharedPreferences(app, "KEY_LAST_FETCHED_UPDATE", shown - 8 * 3600_000L);
        master.pause().resume();
        assertEquals(1, dialogsShowing(hint));
    }

    @Test
    public void programmeStoreTransactionsCommitOrRollBackWithTheirListeners() throws Exception {
        ProgramDataStore store = ProgramDataStore.getInstance();
        ProgramGuideDayDao days = store.getDaoSession().getProgramGuideDayDao();
        List<String> heard = new ArrayList<>();
        // Registered before any transaction, so it records every transaction from here on.
        store.addTransactionListener(recorder(heard));

        // The insert runs inside a transaction and assigns the day its id, which getFile needs.
        ProgramGuideDay day = store.callInTx(() -> {
            ProgramGuideDay d = new ProgramGuideDay(null, new Date(), new Date());
            days.insert(d);
            return d;
        });
        File file = store.getFile(day, 2);
        // The name joins the entity class name, the id and the index with hyphens; for id 5 it
        // ends in "ProgramGuideDay-5-2".
        assertEquals(ProgramGuideDay.class.getName() + "-" + day.getId() + "-2", file.getName());
        // A day that was never inserted has no id, and so no file.
        assertNull(store.getFile(new ProgramGuideDay(), 2));

        // A failing unit of work is undone and its files marked for rollback go; the listener
        // added before the first transaction heard only that one.
        assertTrue(file.createNewFile());
        store.addDeleteFilesTransactionListener(When.ON_ROLLBACK, file);
        try {
            // The checked IOException must surface as a DaoException for the catch below; fail()
            // is reached only if the call returns normally.
            store.callInTxNoException(() -> {
                days.delete(day);
                throw new IOException("mapping failed");
            });
            fail();
        } catch (DaoException expected) {
        }
        // The delete inside the failed unit was undone, so the day loads again.
        assertNotNull(days.load(day.getId()));
        assertFalse(file.exists());
        assertEquals(List.of("begin", "commit"), heard);

        // Files marked for commit go with a committed removal, after which the day has no file.
        assertTrue(file.createNewFile());
        store.addDeleteFilesTransactionListener(When.ON_COMMIT, file);
        store.runInTx(() -> days.delete(day));
        assertFalse(file.exists());
        assertNull(store.getFile(day, 2));

        // The main thread shares one session; other threads get their own.
        assertSame(store.getDaoSession(), store.getDaoSession());
        // An array lets the lambda hand its results back; join() below ensures the writes are
        // visible before they are read.
        Object[] background = new Object[2];
        Thread thread = new Thread(() -> {
            background[0] = store.getDaoSession();
            background[1] = store.getDaoSession();
        });
        thread.start();
        thread.join();
        // Two calls on the same background thread give different sessions, unlike the two calls on
        // the main thread above.
        assertNotSame(background[0], background[1]);
        assertNotSame(store.getDaoSession(), background[0]);
    }

    /**
     * Opens the app from the launcher. Remote values, if given, are set over the app's own
     * defaults once the splash has set those, as a fetched config would be.
     */
    private Activity launch(Map<String, Object> remote) {
        // The same intent the launcher would send, naming the splash as its component.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (remote == null) {
            return create(intent).get();
        }
        // A marker among the defaults shows when the splash has put the app's own defaults in place.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // setDefaultsAsync replaces all defaults, so for now the marker is the only default.
        config.setDefaultsAsync(Map.of("t_start_marker", "set"));
        await(() -> config.getString("t_start_marker").equals("set"));
        // As on a device, the splash's main-thread callbacks run only after create to resume.
        ActivityController<? extends Activity> splash = build(intent).create().start().postCreate(null).resume();
        // An empty marker means the splash has replaced the defaults with the app's own set, which
        // lacks the marker, and getString returns "" for an absent key.
        await(() -> config.getString("t_start_marker").isEmpty());
        Map<String, Object> values = new HashMap<>();
        // Copies every current value as a string, so the app's defaults survive the replacement
        // below.
        config.getAll().forEach((key, value) -> values.put(key, value.asString()));
        // On duplicate keys the override wins over the app's value.
        values.putAll(remote);
        config.setDefaultsAsync(values);
        // Waits until each override reads back as its String.valueOf form, so 367L must read
        // "367".
        await(() -> remote.entrySet().stream()
                .allMatch(e -> config.getString(e.getKey()).equals(String.valueOf(e.getValue()))));
        // Only now is the splash shown and resumed as the top activity, with the overrides already
        // in place.
        return splash.visible().topActivityResumed(true).get();
    }

    /** Runs the clock on until the app starts its next activity, and creates that activity. */
    private ActivityController<? extends Activity> next() {
        // 80 ticks of 250 ms give at most 20 s of looper time, with a 50 ms real sleep after each
        // tick.
        for (int tick = 0; tick < 80; tick++) {
            idle(Duration.ofMillis(250));
            // Taking the intent removes it from the recorded list, so the next call finds the
            // start after this one.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                ActivityController<? extends Activity> controller = create(intent);
                // Gives the new activity 250 ms of looper time to run the work it posted while it
                // was set up.
                idle(Duration.ofMillis(250));
                return controller;
            }
            // Real time passes between ticks so background threads can finish what the main thread
            // waits for.
            sleep();
        }
        throw new AssertionError("no activity started");
    }

    /** Creates the activity an intent names, as Android does. */
    private ActivityController<? extends Activity> create(Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return build(intent).setup();
    }

    private ActivityController<? extends Activity> build(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            opened.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits a few seconds at most for background work. */
    private static void await(BooleanSupplier condition) {
        // 200 × 50 ms gives about 10 s of real time; the main looper is not advanced while this
        // waits.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            sleep();
        }
        // Checked once more, so running out of time fails with an assertion.
        assertTrue(condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Object fragmentIn(Activity activity, int id) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id);
    }

    private static List<String> drawerEntries(Activity activity) {
        ListView list = activity.findViewById(R.id.navigation_drawer_list);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add(((DrawerItem) list.getAdapter().getItem(i)).getText());
        }
        return entries;
    }

    private static List<Dialog> showing(String text) {
        // distinct() keeps each dialog counted once, and only dialogs still showing with exactly
        // this message are kept.
        return ShadowDialog.getShownDialogs().stream().distinct().filter(d -> d.isShowing() && text.equals(message(d)))
                .collect(Collectors.toList());
    }

    private static int dialogsShowing(String text) {
        return showing(text).size();
    }

    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // A dialog without a message view gives null, which never equals the text.
        return message == null ? null : message.getText().toString();
    }

    private static SQLiteTransactionListener recorder(List<String> heard) {
        // Appends the name of each callback in the order the store calls them.
        return new SQLiteTransactionListener() {
            @Override
            public void onBegin() {
                heard.add("begin");
            }

            @Override
            public void onCommit() {
                heard.add("commit");
            }

            @Override
            public void onRollback() {
                heard.add("rollback");
            }
        };
    }
}
