package com.velmeren.astrotv.tvguide;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.velmeren.astrotv.AstroTVApplication;
import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.PhoneMasterActivity;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.data.model.ProgramModel;
import com.velmeren.astrotv.fragments.LiveTvFragment_withMediaPlayer;
import com.velmeren.astrotv.fragments.tvguide.TvGuideSearchFragment;
import com.velmeren.astrotv.host.DeviceStandIns;
import com.velmeren.astrotv.host.HostRunner;
import com.velmeren.astrotv.manager.TvGuideManager;
import com.velmeren.astrotv.program.ProgramGuideDay;
import com.velmeren.astrotv.program.ProgramGuideItem;
import com.velmeren.astrotv.tasks.events.NoUpdateNeededEvent;
import com.velmeren.astrotv.tasks.events.UpdateTvGuideEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static com.velmeren.astrotv.host.HostClock.awaitEquals;
import static com.velmeren.astrotv.host.HostClock.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: the TV guide and its search, with the programme from the stand-in server. */
@RunWith(HostRunner.class)
public class TvGuideTest {

    private static final long HOUR = 3_600_000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final int rawOffset = Constants.APPLICATION_TIME_ZONE.getRawOffset();
    private ActivityController<PhoneMasterActivity> controller;

    @Before
    public void setUp() {
        DeviceStandIns.connect(app, ConnectivityManager.TYPE_WIFI);
        DeviceStandIns.announceNetwork(app);
        DeviceStandIns.playStream(app);
    }

    @After
    public void tearDown() throws InterruptedException {
        if (controller != null) {
            controller.close();
        }
        awaitJobs();
        Constants.APPLICATION_TIME_ZONE.setRawOffset(rawOffset);
    }

    /** Job 7, from a first start with an empty database. */
    @Test
    public void guideShowsTheFetchedDaysAndActsOnTheirItems() throws Exception {
        setAppClock(12);
        PhoneMasterActivity activity = start();
        long points = points();
        DeviceStandIns.openDrawerEntry(activity, 1);
        ListView list = activity.findViewById(R.id.program_preview_list);
        LinearLayout tabs = activity.findViewById(R.id.program_day_list);

        // Today's tab is selected and lists today's programme; the item on air offers "watch now".
        JsonArray today = serverDay(0);
        awaitEquals(titles(today), () -> titles(list));
        assertSelected(tabs, 0);
        assertTrue(((TextView) tabs.getChildAt(0)).getText().toString().endsWith(format("dd.MM", day(0))));
        int onAir = indexOnAir(today);
        View airing = row(list, onAir);
        assertEquals(View.VISIBLE, airing.findViewById(R.id.program_onair_ic).getVisibility());
        assertEquals(app.getString(R.string.watch_now), action(airing).getText().toString());

        // Any other item offers a reminder: the calendar insert with its title and times.
        int other = onAir == 0 ? 1 : 0;
        View later = row(list, other);
        assertEquals(View.INVISIBLE, later.findViewById(R.id.program_onair_ic).getVisibility());
        assertEquals(app.getString(R.string.memorize_programitem), action(later).getText().toString());
        action(later).performClick();
        Intent reminder = shadowOf(app).getNextStartedActivity();
        ProgramGuideItem item = (ProgramGuideItem) list.getItemAtPosition(other);
        assertEquals(Intent.ACTION_INSERT, reminder.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, reminder.getData());
        assertEquals(item.getTitle(), reminder.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(item.getTimeSlotBegin().getTime(), reminder.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(item.getTimeSlotEnd().getTime(), reminder.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));

        // Another tab shows its day (one with another programme than today's), once the days are in.
        awaitJobs();
        settle();
        // The guide's load counts as a pick (5 rating points), the reminder gives 10; a fetched day gives none.
        assertEquals(points + 5 + 10, points());
        int tab = 1;
        while (titles(serverDay(tab)).equals(titles(today))) {
            tab++;
        }
        int picked = tab;
        List<String> pickedTitles = titles(serverDay(picked));
        tabs.getChildAt(picked).performClick();
        awaitEquals(pickedTitles, () -> titles(list));
        assertSelected(tabs, picked);

        // Pulling the list down fetches the selected day again.
        Fetched fetched = new Fetched();
        EventBus.getDefault().register(fetched);
        try {
            SwipeRefreshLayout swipe = activity.findViewById(R.id.program_swipe_refresh_wrapper);
            swipe.setRefreshing(true);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
            awaitEquals(true, () -> fetched.days.contains(format("yyyyMMdd", day(picked))) && !swipe.isRefreshing());
        } finally {
            EventBus.getDefault().unregister(fetched);
        }

        // "Watch now" shows the live TV that the remote switch picks (the media player by default).
        tabs.getChildAt(0).performClick();
        settle();
        action(row(list, onAir)).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LiveTvFragment_withMediaPlayer);
    }

    /** Job 8: the search runs over the stored days' titles and texts. */
    @Test
    public void searchFindsStoredItemsByTitleOrTextAcrossDays() throws Exception {
        setAppClock(12);
        PhoneMasterActivity activity = start();
        DeviceStandIns.openDrawerEntry(activity, 1);
        awaitEquals(14, () -> storedDays().size());
        activity.getSearchView().findViewById(androidx.appcompat.R.id.search_button).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TvGuideSearchFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        ListView results = activity.findViewById(R.id.program_search_list);

        // Any 14 days hold 10 weekdays (the 18:00 "Wochenhoroskop") and 2 Saturdays; "Kartenlegung"
        // is in the text of the weekday morning and of the Saturday show.
        search(activity, "Wochenhoroskop");
        assertEquals(10, results.getCount());
        search(activity, "kartenlegung");
        assertEquals(12, results.getCount());

        search(activity, "Quantenphysik");
        assertEquals(0, results.getCount());
        assertEquals(app.getString(R.string.no_result), ShadowToast.getTextOfLatestToast());

        // "Watch now" on the result on air leaves the search: the back stack is cleared.
        JsonArray today = serverDay(0);
        search(activity, titles(today).get(indexOnAir(today)));
        int airing = 0;
        while (!app.getString(R.string.watch_now).equals(action(row(results, airing)).getText().toString())) {
            airing++;
        }
        action(row(results, airing)).performClick();
        settle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LiveTvFragment_withMediaPlayer);
    }

    /**
     * UpdateTvGuideIfNeededJob keeps the 14 days from today; in the early morning (1 to 4 o'clock)
     * the day before is still the current one, so the range starts a day earlier.
     */
    @Test
    public void updateJobKeepsTheFourteenDaysFromTheCurrentOne() throws Exception {
        setAppClock(2);
        for (int offset : new int[]{-2, -1, 13}) {
            ProgramModel.getInstance().fetchDayOnline(day(offset));
        }
        TvGuideManager.getInstance().updateIfNeeded();
        awaitEquals(range(-1, 12), TvGuideTest::storedDays);

        setAppClock(12);
        ProgramModel.getInstance().fetchDayOnline(day(14));
        TvGuideManager.getInstance().updateIfNeeded();
        awaitEquals(range(0, 13), TvGuideTest::storedDays);
        awaitJobs();

        // With every day in place, the run says that no update was needed.
        Fetched heard = new Fetched();
        EventBus.getDefault().register(heard);
        try {
            TvGuideManager.getInstance().updateIfNeeded();
            awaitEquals(1, heard.noUpdateNeeded::get);
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }

    /** ProgramMapper: a day of the server's answer, its times read in the application time zone. */
    @Test
    public void aDayOfTheServersAnswerIsStoredWithItsItems() {
        Date saturday = Date.from(Instant.parse("2027-01-02T11:00:00Z"));
        ProgramModel.getInstance().fetchDayOnline(saturday);

        ProgramGuideDay day = ProgramModel.getInstance().getDay(saturday);
        assertEquals(Instant.parse("2027-01-01T23:00:00Z"), day.getDate().toInstant());
        List<ProgramGuideItem> items = day.getItems();
        assertEquals(5, items.size());
        ProgramGuideItem live = items.get(2);
        assertEquals("Samstag live", live.getTitle());
        assertEquals("Kartenlegung und Lebensberatung am Telefon.", live.getDescriptionText());
        assertEquals(Instant.parse("2027-01-02T09:00:00Z"), live.getTimeSlotBegin().toInstant());
        assertEquals(Instant.parse("2027-01-02T15:00:00Z"), live.getTimeSlotEnd().toInstant());
        assertEquals("LIVE", live.getType());
        assertTrue(live.getPreviewImageUrl().endsWith("/img/preview.png"));
        assertEquals(Instant.parse("2027-01-02T23:00:00Z"), items.get(4).getTimeSlotEnd().toInstant());
    }

    /** Records the days whose fetch the app announces, and its runs that needed no update. */
    public static class Fetched {
        final List<String> days = new CopyOnWriteArrayList<>();
        final AtomicInteger noUpdateNeeded = new AtomicInteger();

        public void onEvent(UpdateTvGuideEvent event) {
            days.add(format("yyyyMMdd", event.mDay.getDate()));
        }

        public void onEvent(NoUpdateNeededEvent event) {
            noUpdateNeeded.incrementAndGet();
        }
    }

    /**
     * The guide's days follow the clock in the application time zone: its offset is set so that it
     * is half past the given hour there now (tearDown restores it).
     */
    private static void setAppClock(int hour) {
        long now = System.currentTimeMillis();
        long local = Math.floorMod(now + Constants.APPLICATION_TIME_ZONE.getOffset(now), 24 * HOUR);
        long shift = Math.floorMod(hour * HOUR + HOUR / 2 - local, 24 * HOUR);
        if (shift > 12 * HOUR) {
            shift -= 24 * HOUR;
        }
        Constants.APPLICATION_TIME_ZONE.setRawOffset((int) (Constants.APPLICATION_TIME_ZONE.getRawOffset() + shift));
    }

    private long points() {
        return app.getSharedPreferences("RateAppManager", 0).getLong("points", 0);
    }

    private PhoneMasterActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(PhoneMasterActivity.class).setup();
        settle();
        return controller.get();
    }

    private static void search(PhoneMasterActivity activity, String query) throws InterruptedException {
        activity.getSearchView().setQuery(query, true);
        settle();
    }


    /** Waits (5 s at most) for the jobs queued so far: they run one at a time, so once this one runs they are done. */
    private static void awaitJobs() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AstroTVApplication.getInstance().getJobManager().addJob(new Job(new Params(0)) {
            @Override public void onAdded() { }
            @Override public void onRun() { done.countDown(); }
            @Override protected void onCancel() { }
            @Override protected boolean shouldReRunOnThrowable(Throwable throwable) { return false; }
        });
        done.await(5, TimeUnit.SECONDS);
    }

    /** The day the given number of days from now, in the application time zone. */
    private static Date day(int offset) {
        Calendar calendar = Calendar.getInstance(Constants.APPLICATION_TIME_ZONE);
        calendar.add(Calendar.DATE, offset);
        return calendar.getTime();
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(Constants.APPLICATION_TIME_ZONE);
        return format.format(date);
    }

    private static TreeSet<String> range(int first, int last) {
        TreeSet<String> days = new TreeSet<>();
        for (int i = first; i <= last; i++) {
            days.add(format("yyyyMMdd", day(i)));
        }
        return days;
    }

    /** The stored days as a fresh read sees them (off the main thread, without its cached entities). */
    private static TreeSet<String> storedDays() {
        try {
            return Executors.newSingleThreadExecutor().submit(() -> {
                TreeSet<String> days = new TreeSet<>();
                for (ProgramGuideDay day : ProgramModel.getInstance().getAllDays()) {
                    days.add(format("yyyyMMdd", day.getDate()));
                }
                return days;
            }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The items of that day as the stand-in program guide server answers them. */
    private static JsonArray serverDay(int offset) throws Exception {
        try (InputStream in = new URL(System.getProperty("astrotv.guide.url") + format("yyyyMMdd", day(offset))).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("items");
        }
    }

    private static int indexOnAir(JsonArray items) {
        String now = format("yyyy-MM-dd HH:mm:ss", new Date());
        for (int i = 0; i < items.size(); i++) {
            String begin = items.get(i).getAsJsonObject().get("timeSlotBegin").getAsString();
            String end = items.get(i).getAsJsonObject().get("timeSlotEnd").getAsString();
            if (begin.compareTo(now) <= 0 && now.compareTo(end) < 0) {
                return i;
            }
        }
        throw new AssertionError("nothing on air");
    }

    private static List<String> titles(JsonArray items) {
        List<String> titles = new ArrayList<>();
        for (JsonElement item : items) {
            titles.add(item.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((ProgramGuideItem) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    /** The row the list's adapter makes for that position. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static TextView action(View row) {
        return row.findViewById(R.id.program_action_item);
    }

    private static void assertSelected(LinearLayout tabs, int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            boolean styled = tab.getBackground() != null
                    && shadowOf(tab.getBackground()).getCreatedFromResId() == R.drawable.bg_selected_program_date;
            assertEquals("tab " + i, i == selected, styled);
        }
    }
}
