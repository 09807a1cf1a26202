/*
 * Drives the live TV screen and its call-in button through real launches of the phone and tablet
 * master activities under HostRunner, checking the media player's state, the YouTube player's
 * loaded URL, view visibility, dialogs and started intents. Each test first sets Remote Config
 * defaults through remote, which waits for the app's own defaults before replacing them. It then
 * launches through launch, so tearDown can destroy every activity it started. setUp clears the
 * country singleton and prepares the network and stream before any launch. waitFor polls
 * background work in 20 ms steps for at most five seconds, while idle only advances the main
 * looper.
 */
package com.velmeren.astrotv.livetv;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.android.gms.tasks.Task;
import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.PhoneMasterActivity;
import com.velmeren.astrotv.basecodefromaldiproject.ErrorState;
import com.velmeren.astrotv.basecodefromaldiproject.LoadingState;
import com.velmeren.astrotv.basecodefromaldiproject.my.ProgramDataStore;
import com.velmeren.astrotv.activities.TabletMasterActivity;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.data.model.ProgramModel;
import com.velmeren.astrotv.dialog.ChooseCountryDialogFragment;
import com.velmeren.astrotv.fragments.LiveTvFragment;
import com.velmeren.astrotv.fragments.LiveTvFragment_withMediaPlayer;
import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil;
import com.velmeren.astrotv.host.DeviceStandIns;
import com.velmeren.astrotv.host.HostRunner;
import com.velmeren.astrotv.manager.CountryManager;
import com.velmeren.astrotv.manager.FreeCallManager;
import com.velmeren.astrotv.presenters.LiveTvViewModel;
import com.velmeren.astrotv.program.ProgramGuideItem;
import com.velmeren.astrotv.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live TV (jobs 4 and 5 of PROJECT.md) and the call-in button (job 6), on the master activities
 * as the app starts them.
 */
@RunWith(HostRunner.class)
public class LiveTvTest {

    /**
     * The application Robolectric created for this test; the telephony, package manager and
     * permission shadows below act on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller started by launch or added by hand, walked by tearDown. The helpers take
     * launched.get(0) as the activity under test, so tests that switch variants remove and destroy
     * the first entry themselves before launching the next one.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    /**
     * Runs before every launch, so each test starts with no country chosen and a Wi-Fi connection,
     * unless the test connects again with another type before launching.
     */
    @Before
    public void setUp() {
        // Each test is a fresh install: no country chosen yet (the manager is a process singleton).
        ReflectionHelpers.setStaticField(CountryManager.class, "mInstance", null);
        // Wi-Fi is the base case; streamVariantOnMobileDataWaitsForATouch calls connect and
        // announceNetwork again with TYPE_MOBILE before its own launch to replace it.
        DeviceStandIns.connect(app, ConnectivityManager.TYPE_WIFI);
        DeviceStandIns.announceNetwork(app);
        DeviceStandIns.playStream(app);
    }

    /**
     * Pauses, stops and destroys each activity still listed, in lifecycle order, so none stays
     * alive into the next test.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : launched) {
            controller.pause().stop().destroy();
        }
        // Remote Config outlives the test in this process: the app's own defaults go back.
        remote(R.xml.remote_config_defaults);
    }

    /** Job 4: the stream plays at once on Wi-Fi, the controller stops and restarts it; the programme on air shows. */
    @Test
    public void streamVariantPlaysOnWifiWithControllerAndShowsProgrammeOnAir() {
        // With tv_switcher_youtube_or_stream false, the live fragment is expected to be
        // LiveTvFragment_withMediaPlayer, which the cast below relies on.
        remote(defaults());
        FragmentActivity activity = launch(PhoneMasterActivity.class);
        LiveTvFragment_withMediaPlayer fragment = (LiveTvFragment_withMediaPlayer) liveTv(activity);
        // The private player field is read by reflection, so renaming it breaks this test at run
        // time, not at compile time.
        MediaPlayer player = ReflectionHelpers.getField(fragment, "player");
        // Advances the main looper 300 ms so the player's delayed prepare and start callbacks run
        // before the check.
        idle(300);
        assertTrue(player.isPlaying());
        // The data source must be the URL Remote Config now returns for stream_url_android, which
        // remote has just set from defaults().
        assertEquals(DataSource.toDataSource(app, Uri.parse(FirebaseRemoteConfig.getInstance().getString("stream_url_android"))),
                shadowOf(player).getDataSource());

        // The touch brings up the controller before its pause button is clicked. The first click
        // stops playback, and the second needs another idle before the player reports playing
        // again.
        touch(activity.findViewById(R.id.videoSurface));
        View pause = activity.findViewById(R.id.pause);
        pause.performClick();
        assertFalse(player.isPlaying());
        pause.performClick();
        idle(300);
        assertTrue(player.isPlaying());

        TextView title = activity.findViewById(R.id.livetv_programinfo_title);
        // The guide arrives in the background, so the test polls until an on-air item exists and
        // the title view shows that item's title.
        waitFor(() -> ProgramModel.getInstance().getAirItem() != null
                && title.getText().toString().equals(ProgramModel.getInstance().getAirItem().getTitle()));
        ProgramGuideItem onAir = ProgramModel.getInstance().getAirItem();
        Date now = new Date();
        // On air means the slot begins at or before now and ends after now. A slot from 20:00 to
        // 21:00 checked at 20:30 passes, while a slot ending exactly now fails.
        assertTrue(!onAir.getTimeSlotBegin().after(now) && onAir.getTimeSlotEnd().after(now));
        // The airtime text is compared with DateUtil's formatting of the same begin and end, so
        // the test does not fix the format itself.
        assertEquals(DateUtil.getTimeslotFromDates(onAir.getTimeSlotBegin(), onAir.getTimeSlotEnd()),
                text(activity, R.id.livetv_programinfo_airtime));
        assertEquals(onAir.getDescriptionText(), text(activity, R.id.livetv_programinfo_shortText));
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    /** Job 4: a stream left while it prepares, or failing as it prepares, starts again when asked. */
    @Test
    public void streamStartsAgainAfterAPauseOrAnErrorWhilePreparing() {
        remote(defaults());
        // Built here instead of through launch, so the 100 ms idle in launch does not run and the
        // player is still PREPARING when checked. It is added to launched by hand so tearDown
        // still destroys it.
        ActivityController<PhoneMasterActivity> controller = Robolectric.buildActivity(PhoneMasterActivity.class).setup();
        launched.add(controller);
        Fragment fragment = liveTv(controller.get());
        MediaPlayer player = ReflectionHelpers.getField(fragment, "player");
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        // A pause and resume while still preparing must not leave the player stuck: after the idle
        // it plays.
        controller.pause().resume();
        idle(300);
        assertTrue(player.isPlaying());

        controller.pause().resume();
        // After the shadow reports an error, the player field is read again. The test expects that
        // player, not the old reference, to start after a touch on the surface.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        MediaPlayer rebuilt = ReflectionHelpers.getField(fragment, "player");
        touch(controller.get().findViewById(R.id.videoSurface));
        idle(300);
        assertTrue(rebuilt.isPlaying());
    }

    /** Job 4 on mobile data: nothing plays until the surface is touched. */
    @Test
    public void streamVariantOnMobileDataWaitsForATouch() {
        // Replaces setUp's Wi-Fi with mobile data before remote and launch, so the fragment sees
        // mobile data when it decides whether to start.
        DeviceStandIns.connect(app, ConnectivityManager.TYPE_MOBILE);
        DeviceStandIns.announceNetwork(app);
        remote(defaults());
        FragmentActivity activity = launch(PhoneMasterActivity.class);
        MediaPlayer player = ReflectionHelpers.getField(liveTv(activity), "player");
        idle(300);
        // INITIALIZED means a data source is set but nothing is preparing. After the same 300 ms
        // on Wi-Fi, the first test already finds the player playing.
        assertEquals(ShadowMediaPlayer.State.INITIALIZED, shadowOf(player).getState());

        touch(activity.findViewById(R.id.videoSurface));
        idle(300);
        assertTrue(player.isPlaying());
    }

    /**
     * Jobs 4 and 5 on a phone: the full-screen button turns the device and the running screen shows the video
     * alone; a second tap turns it back to the normal layout. Both variants.
     */
    @Test
    public void phoneFullScreenTurnsTheDeviceAndBackInBothVariants() {
        // The same map is reused for the YouTube launch with only the switch changed, so both
        // variants share every other default.
        Map<String, Object> values = defaults();
        remote(values);
        FragmentActivity stream = launch(PhoneMasterActivity.class);
        idle(300);
        touch(stream.findViewById(R.id.videoSurface));
        stream.findViewById(R.id.fullscreen).performClick();
        assertTurnsToFullScreenAndBack(stream, () -> {
            touch(stream.findViewById(R.id.videoSurface));
            stream.findViewById(R.id.fullscreen).performClick();
        });
        // The stream activity leaves launched and is destroyed before the YouTube one starts, so
        // launched.get(0) in assertTurnsToFullScreenAndBack is the new activity.
        launched.remove(0).pause().stop().destroy();

        values.put("tv_switcher_youtube_or_stream", true);
        remote(values);
        FragmentActivity youtube = launch(PhoneMasterActivity.class);
        // Announced again after launch so the YouTube player view, created with the new activity,
        // receives the network too.
        DeviceStandIns.announceNetwork(app);
        idle(100);
        // The player view field stays null until the live id arrives, as the server-error test
        // shows, so the player pages run only after it exists.
        waitFor(() -> ReflectionHelpers.getField(liveTv(youtube), "youTubePlayerView") != null);
        DeviceStandIns.runPlayerPages(youtube.getWindow().getDecorView());
        idle(100);
        View playerView = youtube.findViewById(R.id.youtube_player_view);
        // The full-screen button is part of the YouTube player library's own layout, hence that
        // library's R class.
        View fullScreen = playerView.findViewById(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.fullscreen_button);
        fullScreen.performClick();
        assertTurnsToFullScreenAndBack(youtube, fullScreen::performClick);
        // The player view must still be the same instance after going full screen and back, so the
        // player was not rebuilt.
        assertSame(playerView, youtube.findViewById(R.id.youtube_player_view));
    }

    /**
     * After a tap on full screen: the device turns to landscape, the same activity shows the video without toolbar,
     * programme info and call area; the given second tap asks for portrait, and turning back shows them again.
     */
    private void assertTurnsToFullScreenAndBack(FragmentActivity activity, Runnable secondTap) {
        // The configuration change goes to the first listed controller; callers must already have
        // removed any earlier activity.
        ActivityController<?> controller = launched.get(0);
        View[] around = {activity.findViewById(R.id.toolbar), activity.findViewById(R.id.livetv_programinfo_container),
                activity.findViewById(R.id.livetv_call_now_container)};
        // The tap only requests landscape; turn then delivers the new configuration as the system
        // would once the device has turned.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        turn(controller, "land");
        // The same instance means the orientation change was handled without recreating the
        // activity.
        assertSame(activity, controller.get());
        for (View view : around) {
            assertEquals(View.GONE, view.getVisibility());
        }
        secondTap.run();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        turn(controller, "port");
        for (View view : around) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    /** Job 5, in the tablet's static pane: the live id from the server reaches the YouTube player. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void youtubeVariantLoadsTheFetchedLiveId() throws Exception {
        Map<String, Object> values = defaults();
        values.put("tv_switcher_youtube_or_stream", true);
        remote(values);
        FragmentActivity activity = launch(TabletMasterActivity.class);
        DeviceStandIns.announceNetwork(app); // again, for the player view that now listens
        idle(100);
        Fragment fragment = liveTv(activity);
        assertTrue(fragment instanceof LiveTvFragment);
        // The fragment's parent must be the static_tv_fragment container of the tablet layout,
        // which the sw800dp landscape qualifiers select.
        assertEquals(R.id.static_tv_fragment, ((View) fragment.getView().getParent()).getId());
        waitFor(() -> ReflectionHelpers.getField(fragment, "youTubePlayerView") != null);

        DeviceStandIns.runPlayerPages(activity.getWindow().getDecorView());
        idle(100);
        String liveId;
        // The expected id is read from the URL in the astrotv.youtubeid.url system property, the
        // same one the app fetches, so the test follows whatever the server serves.
        try (InputStream in = new URL(System.getProperty("astrotv.youtubeid.url")).openStream()) {
            liveId = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        String loaded = shadowOf(findWebView(activity.findViewById(R.id.youtube_player_view))).getLastLoadedUrl();
        // The id reaches the player page through a javascript:loadVideo call. The loaded URL is
        // the failure message, so a mismatch shows what was actually loaded.
        assertTrue(loaded, loaded != null && loaded.startsWith("javascript:loadVideo('" + liveId + "'"));
        assertEquals(View.GONE, activity.findViewById(R.id.nosignal_placeholder).getVisibility());
    }

    /** Job 5: an error answer from the id server is no id; the next resume fetches the id again and sets up the player. */
    @Test
    public void youtubeVariantFetchesTheIdAgainAfterAServerError() {
        Map<String, Object> values = defaults();
        values.put("tv_switcher_youtube_or_stream", true);
        remote(values);
        // Points the id fetch at a file the server does not have, so the answer is an error. The
        // finally block restores the property even if an assertion fails, because the resume below
        // and later tests need the real URL.
        String idUrl = System.getProperty("astrotv.youtubeid.url");
        System.setProperty("astrotv.youtubeid.url", idUrl.replace("youtubeid.txt", "missing.txt"));
        Fragment fragment;
        try {
            fragment = liveTv(launch(PhoneMasterActivity.class));
            LiveData<?> id = ((LiveTvViewModel) ReflectionHelpers.getField(fragment, "viewModel")).getFetchYoutubeIdLiveData();
            // Waits past null and LoadingState to the final state, which must be ErrorState, with
            // no player view created.
            waitFor(() -> id.getValue() != null && !(id.getValue() instanceof LoadingState));
            assertTrue(id.getValue() instanceof ErrorState);
            assertNull(ReflectionHelpers.getField(fragment, "youTubePlayerView"));
        } finally {
            System.setProperty("astrotv.youtubeid.url", idUrl);
        }
        // With the real URL back, a pause and resume must fetch the id again. The test passes once
        // the player view field is set, or fails with "timed out" after five seconds.
        launched.get(0).pause().resume();
        waitFor(() -> ReflectionHelpers.getField(fragment, "youTubePlayerView") != null);
    }

    /** Jobs 4 and 5: with the no-signal switch on, both variants show the placeholder instead of the video. */
    @Test
    public void noSignalSwitchShowsThePlaceholderInBothVariants() {
        Map<String, Object> values = defaults();
        // 1L turns the switch on; numeric defaults are given as longs, as in defaults().
        values.put("no_signal_banner_enabled_android", 1L);
        remote(values);
        FragmentActivity stream = launch(PhoneMasterActivity.class);
        idle(300);
        assertEquals(View.VISIBLE, stream.findViewById(R.id.nosignal_placeholder).getVisibility());
        assertEquals(View.GONE, stream.findViewById(R.id.videoSurface).getVisibility());
        // Even in the stream variant, the player must not be playing behind the placeholder.
        MediaPlayer player = ReflectionHelpers.getField(liveTv(stream), "player");
        assertFalse(player.isPlaying());
        launched.remove(0).pause().stop().destroy();

        values.put("tv_switcher_youtube_or_stream", true);
        remote(values);
        FragmentActivity youtube = launch(PhoneMasterActivity.class);
        Fragment fragment = liveTv(youtube);
        waitFor(() -> youtube.findViewById(R.id.nosignal_placeholder).getVisibility() == View.VISIBLE);
        // In the YouTube variant the whole video container is hidden and no player view is
        // created.
        assertEquals(View.GONE, youtube.findViewById(R.id.videoSurfaceContainer).getVisibility());
        assertNull(ReflectionHelpers.getField(fragment, "youTubePlayerView"));
    }

    /** Job 6: country dialog on first start, the flag and free-call texts, a tap dials the free number and counts it. */
    @Test
    public void callInAsksForTheCountryAndDialsTheFreeNumber() {
        remote(defaults());
        // A LIVE programme on air keeps the call area usable; callButtonBranches shows that a
        // REPEAT programme hides the button.
        onAir("LIVE");
        FragmentActivity activity = launch(PhoneMasterActivity.class);
        // setUp cleared CountryManager, so this first launch shows the country dialog, found by
        // its class's canonical name used as the tag.
        ChooseCountryDialogFragment dialog = (ChooseCountryDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ChooseCountryDialogFragment.class.getCanonicalName());
        assertTrue(dialog.getDialog().isShowing());
        dialog.getView().findViewById(R.id.dialog_country_germany).performClick();
        idle(100);
        // Choosing Germany removes the dialog fragment from the activity once the looper has run.
        assertFalse(dialog.isAdded());

        ImageView flag = activity.findViewById(R.id.livetv_call_country_ic);
        assertEquals(R.drawable.land_de_klein, shadowOf(flag.getDrawable()).getCreatedFromResId());
        assertEquals("Jetzt gratis anrufen", text(activity, R.id.call_now_text));
        // The count comes from android_free_calls_per_day, which is 3 in defaults().
        assertEquals("Noch 3 Gratisanrufe heute", text(activity, R.id.call_now_price_text));

        // CALL_PHONE is granted before the tap, so the tap dials at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.livetv_call_now_btn).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + CountryManager.FREE_CALL_PHONE_GERMANY, call.getData().toString());
        // Counting the call shows in the background, so the test polls until the text drops from
        // three to two.
        waitFor(() -> text(activity, R.id.call_now_price_text).equals("Noch 2 Gratisanrufe heute"));
    }

    /**
     * Job 6, the call button's branches: without a SIM the number shows and a tap explains; with one and no free
     * calls the paid number is dialled once CALL_PHONE is granted; a programme that is not live hides the button.
     */
    @Test
    public void callButtonBranches() {
        // Zero free calls per day makes the button offer the paid number instead of the free one.
        Map<String, Object> values = defaults();
        values.put("android_free_calls_per_day", 0L);
        remote(values);
        ProgramGuideItem onAir = onAir("LIVE");
        // The country is set directly, so no country dialog appears on launch.
        CountryManager.getInstance(app).setCountry(CountryManager.COUNTRY_AUSTRIA);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Without a SIM, the button shows the Austrian number itself, and a tap only explains in
        // an alert, starting no activity.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        FragmentActivity activity = launch(PhoneMasterActivity.class);
        assertEquals(CountryManager.PHONE_AUSTRIA.trim(), text(activity, R.id.call_now_text));
        assertEquals("Kostenpflichtiger Anruf aus Österreich", text(activity, R.id.call_now_price_text));
        activity.findViewById(R.id.livetv_call_now_btn).performClick();
        assertEquals(app.getString(R.string.livetv_freecall_nosim), message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // With the SIM back, the test polls until the button text changes to the paid-call
        // wording.
        waitFor(() -> text(activity, R.id.call_now_text).equals("Jetzt anrufen"));
        // Refused under the system's prompt: the app says why it asks, or, never to be asked again, where to allow it.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        // A refusal while a rationale is to be shown gives the explanation text; with no
        // rationale, meaning the user chose never to be asked, the text points to where the
        // permission can be allowed.
        assertEquals(app.getString(R.string.permition_denied_description), refuseCallPermission(activity));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false);
        assertEquals(app.getString(R.string.never_ask_again_description), refuseCallPermission(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.livetv_call_now_btn).performClick();
        // With no refusal pending, a tap starts the system permission request, which Robolectric
        // records as a started activity with the request's action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by hand with the request code the activity used. After it, the
        // paid Austrian number is dialled and the free count stays at zero.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:" + CountryManager.PHONE_AUSTRIA, shadowOf(activity).getNextStartedActivity().getData().toString());
        assertEquals(0, FreeCallManager.getInstance().getRemainingFreeCalls());

        // Turning the stored item into a REPEAT and saving it must hide the call button.
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        onAir.setType("REPEAT");
        onAir.update();
        waitFor(() -> activity.findViewById(R.id.livetv_call_now_btn).getVisibility() == View.INVISIBLE);
    }

    /** Job 6, YouTube variant: a device locale outside DE, AT and CH gets the wrong-country dialog, not a call. */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void youtubeVariantRefusesCallsFromAnotherCountry() {
        Map<String, Object> values = defaults();
        values.put("tv_switcher_youtube_or_stream", true);
        remote(values);
        onAir("LIVE");
        // Switzerland is chosen, yet the fr-rFR locale from @Config makes the tap show the
        // wrong-country dialog. Granting CALL_PHONE first means the refusal cannot come from a
        // missing permission.
        CountryManager.getInstance(app).setCountry(CountryManager.COUNTRY_SWISS);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        FragmentActivity activity = launch(PhoneMasterActivity.class);
        assertEquals("Jetzt gratis anrufen", text(activity, R.id.call_now_text));
        activity.findViewById(R.id.livetv_call_now_btn).performClick();
        assertEquals(app.getString(R.string.livetv_freecall_wrong_country),
                message(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Job 6: free calls are used up by counting and come back after 05:00 (application time zone) the next day. */
    @Test
    public void freeCallsResetDailyAtFive() {
        remote(defaults());
        FreeCallManager calls = FreeCallManager.getInstance();
        // The calendar uses the application time zone, the zone in which the reset at 05:00 is
        // counted.
        Calendar day = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
        day.set(2026, Calendar.MARCH, 10, 22, 0, 0);
        assertEquals(3, calls.getRemainingFreeCalls(day.getTime()));
        calls.trackFreeCall();
        calls.trackFreeCall();
        calls.trackFreeCall();
        calls.trackFreeCall();
        // Four tracked calls against three free leave 0, not -1, so the remaining count does not
        // go below zero.
        assertEquals(0, calls.getRemainingFreeCalls(day.getTime()));
        day.set(2026, Calendar.MARCH, 11, 4, 59, 59);
        // At 04:59:59 the next morning the counting day has not turned yet; one second past 05:00
        // it has, and the count is back to three.
        assertEquals(0, calls.getRemainingFreeCalls(day.getTime()));
        day.set(2026, Calendar.MARCH, 11, 5, 0, 1);
        assertEquals(3, calls.getRemainingFreeCalls(day.getTime()));
        calls.trackFreeCall();
        // One call after the reset, checked at 04:00 the following night, still falls in the same
        // counting day, so 3 - 1 = 2 remain.
        day.set(2026, Calendar.MARCH, 12, 4, 0, 0);
        assertEquals(2, calls.getRemainingFreeCalls(day.getTime()));
    }

    // --- host helpers ---

    /**
     * A tap on the call button, its permission prompt refused as Android answers it while the prompt covers the
     * activity; returns the message then shown.
     */
    private String refuseCallPermission(FragmentActivity activity) {
        activity.findViewById(R.id.livetv_call_now_btn).performClick();
        // The tap starts the permission prompt as an activity, and its intent is needed to send
        // the result back.
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        ActivityController<?> controller = launched.get(0);
        // The activity is paused while the prompt covers it and gets the denied result before
        // resuming, in that order as on a device.
        controller.pause();
        // The extras carry the permission names and grant results under the platform's
        // permission-request keys, here CALL_PHONE denied.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED}));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is dismissed before resuming, so the next call's latest dialog is a new one;
        // its message view is still read after the dismissal.
        dialog.dismiss();
        controller.resume();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Turns the device as Android does once the requested orientation is taken: a new configuration reaches the activity. */
    private static void turn(ActivityController<?> controller, String orientation) {
        // A leading + adds the orientation qualifier on top of the current ones;
        // configurationChange then hands the new configuration to the live activity.
        RuntimeEnvironment.setQualifiers("+" + orientation);
        controller.configurationChange();
        idle(100);
    }

    /**
     * Builds a new map on each call with the HLS stream URL, the stream variant, the no-signal
     * switch off and three free calls per day, so callers can change their copy freely.
     */
    private static Map<String, Object> defaults() {
        Map<String, Object> values = new HashMap<>();
        values.put("stream_url_android", Constants.URL_STREAM_HLS_HTTPS);
        values.put("tv_switcher_youtube_or_stream", false);
        values.put("no_signal_banner_enabled_android", 0L);
        values.put("android_free_calls_per_day", 3L);
        return values;
    }

    /** Sets remote defaults through Remote Config's own API, after the app's own defaults have loaded. */
    private void remote(Object defaults) {
        // The app's own helper is called before the wait, and the wait ends once
        // stream_url_android is no longer empty. This keeps the app's defaults from arriving after
        // the test's and replacing them.
        FirebaseRemoteConfigUtil.getLong("android_free_calls_per_day");
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        waitFor(() -> !config.getString("stream_url_android").isEmpty());
        // An Integer is taken as an XML resource id, as tearDown passes it, and anything else as a
        // map. The cast is unchecked because the map's type arguments are erased.
        @SuppressWarnings("unchecked")
        Task<Void> task = defaults instanceof Integer
                ? config.setDefaultsAsync((Integer) defaults)
                : config.setDefaultsAsync((Map<String, Object>) defaults);
        // setDefaultsAsync completes in the background, so the test polls its Task before any
        // launch reads the values.
        waitFor(task::isComplete);
    }

    /** A stored guide with a programme of the given type on air now (the guide is otherwise fetched by the clock). */
    private static ProgramGuideItem onAir(String type) {
        // The slot runs from one hour (3_600_000 ms) before now to one hour after, so the item
        // stays on air for the whole test.
        long now = System.currentTimeMillis();
        ProgramGuideItem item = new ProgramGuideItem(null, "Probe", "Probetext", new Date(now - 3_600_000),
                new Date(now + 3_600_000), type, null, null);
        // Inserted into the app's own store, so the live screen reads this item and does not wait
        // for a fetched guide.
        ProgramDataStore.getInstance().getDaoSession().getProgramGuideItemDao().insert(item);
        return item;
    }

    private <T extends FragmentActivity> T launch(Class<T> type) {
        // setup takes the activity through create, start, post-create, resume and visible. The 100
        // ms idle then lets posted work run before the caller reads views.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        launched.add(controller);
        idle(100);
        return controller.get();
    }

    private static Fragment liveTv(FragmentActivity activity) {
        // Both variants are found by LiveTvFragment.TAG, which is why callers cast to the class
        // they expect.
        return activity.getSupportFragmentManager().findFragmentByTag(LiveTvFragment.TAG);
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at (1, 1) is sent, with down time and event time both now; no
        // ACTION_UP follows.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Depth-first search in child order for the first WebView under the view; returns null if the
     * tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs whatever falls due; it does not
        // wait for background threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Polls for background work (server answers, timer ticks) for at most five seconds. */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is five seconds on the monotonic clock. Each round sleeps 20 ms for
        // background threads, then idles the looper 20 ms so posted results are delivered.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption ends the wait with an unchecked exception, since the tests
                // calling it do not declare InterruptedException.
                throw new IllegalStateException(e);
            }
            idle(20);
        }
    }
}
