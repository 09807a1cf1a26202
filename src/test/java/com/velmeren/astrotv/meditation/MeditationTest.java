/*
 * Three Robolectric tests for the meditation screen and the date rules behind it. The first hosts
 * MeditationFragment in a bare FragmentActivity, waits until seven rows are laid out, and reads
 * each row's title and cover drawable. It then checks that the list is sorted by availability
 * date, that only paid rows carry a cover, and that the buy button ends with the price given to
 * BillingStandIn.install. A tap on a free row starts MediathekYoutubeActivity, and a tap on a paid
 * row goes through an IntentSender to the purchase action. The second test checks how
 * FirebaseDatabaseHelper parses "dd.MM.yyyyTHH" dates and when a video becomes available. The
 * third serves a time page from a loopback HttpServer, named through the system property
 * "astrotv.time.url", and checks InternetTime against it.
 */
package com.velmeren.astrotv.meditation;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.MediathekYoutubeActivity;
import com.velmeren.astrotv.fragments.meditation.MeditationFragment;
import com.velmeren.astrotv.helper.FirebaseDatabaseHelper;
import com.velmeren.astrotv.host.BillingStandIn;
import com.velmeren.astrotv.host.DeviceStandIns;
import com.velmeren.astrotv.host.HostRunner;
import com.velmeren.astrotv.util.InternetTime;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static com.velmeren.astrotv.host.HostClock.settle;
import static com.velmeren.astrotv.host.HostClock.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the meditation screen (no route in this version), hosted in an activity. */
@RunWith(HostRunner.class)
public class MeditationTest {

    /**
     * One product id serves both the billing set-up and the later check on the purchase intent's
     * EXTRA_PRODUCT_ID.
     */
    private static final String PRODUCT = "com.astrotv.workshop01";

    @Test
    public void listsVideosByDateWithCoversAndPlaysFreeOnesAndSellsPaidOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceStandIns.connect(app, ConnectivityManager.TYPE_WIFI);
        // The price string given here is the one the buy button's text must end with.
        BillingStandIn.install(app, PRODUCT, "Meditation", "59,99 €");
        // setup() takes the activity through create, start and resume, so the fragment below is
        // added to a live activity.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        // commitNow attaches the fragment synchronously, so its views exist before findViewById
        // runs.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MeditationFragment.Companion.newInstance()).commitNow();
        ListView list = host.findViewById(R.id.meditationList);
        // Both counts are needed: the adapter may already hold seven items while the ListView has
        // laid out fewer rows, and the loop reads the rows through getChildAt.
        waitFor(() -> list.getAdapter().getCount() == 7 && list.getChildCount() == 7);

        // The database's order is by key; the screen's is by availability date.
        String[] titles = new String[7];
        int[] covers = new int[7];
        for (int i = 0; i < 7; i++) {
            View row = list.getChildAt(i);
            titles[i] = ((TextView) row.findViewById(R.id.meditationPlaylistOverviewTitle)).getText().toString();
            ImageView cover = row.findViewById(R.id.meditationPlaylistOverviewDescCover);
            // A hidden cover is recorded as 0. Any other cover is recorded as the resource id its
            // drawable was created from, so the result compares with the expected int array.
            covers[i] = cover.getVisibility() == View.GONE ? 0 : shadowOf(cover.getDrawable()).getCreatedFromResId();
        }
        assertEquals(Arrays.asList("Ankommen", "Atem", "Körperreise", "Gedanken", "Mitgefühl", "Abschluss", "Zugabe"),
                Arrays.asList(titles));
        // First three and free ones open; paid ones need the purchase, published or not yet.
        assertEquals(Arrays.toString(new int[]{0, 0, 0, R.drawable.paiment_needed, 0, R.drawable.paiment_needed_unpublished, 0}),
                Arrays.toString(covers));
        // A row without a cover, scrolled out and reused for a paid video, shows that video's cover.
        View reused = list.getAdapter().getView(3, list.getChildAt(0), list);
        // Row 0's view has its cover GONE. Passing it as convertView for the paid row 3 shows that
        // getView sets the visibility again and does not keep the recycled GONE.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.meditationPlaylistOverviewDescCover).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.meditationBuyButton).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.meditationRestoreText).getVisibility());
        // endsWith is used because the button shows other text before the price.
        assertTrue(((TextView) host.findViewById(R.id.meditationBuyButton)).getText().toString().endsWith("59,99 €"));

        // Row 0 ("Ankommen") has no payment cover, so a tap on it goes straight to the player.
        shadowOf(list).performItemClick(0);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MediathekYoutubeActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("HEhlAO3UdlQ", player.getStringExtra(MediathekYoutubeActivity.EXTRA_VIDEO_ID));

        // Row 3 has the payment cover, so the tap starts an IntentSender request rather than an
        // activity.
        shadowOf(list).performItemClick(3);
        ShadowActivity.IntentSenderRequest purchase = shadowOf(host).getLastIntentSenderRequest();
        purchase.send(); // the store's purchase screen opens for the product
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(BillingStandIn.ACTION_PURCHASE, store.getAction());
        assertEquals(PRODUCT, store.getStringExtra(BillingStandIn.EXTRA_PRODUCT_ID));
        // Tearing the activity down ends the fragment's work before the next test.
        controller.pause().stop().destroy();
    }

    /** A video is available from the hour after its date, on the 24-hour clock. */
    @Test
    public void availabilityRule() throws Exception {
        // The returned application is discarded; the call only ensures it exists before the helper
        // is constructed.
        RuntimeEnvironment.getApplication();
        FirebaseDatabaseHelper helper = new FirebaseDatabaseHelper();
        // The date string is read in the default time zone, as is the Calendar in at(), so the two
        // Dates compare equal.
        Date nine = helper.parseVideoDate$astrotv("17.12.2026T09");
        assertEquals(at(17, 9, 0), nine);
        assertEquals(at(17, 12, 0), helper.parseVideoDate$astrotv("17.12.2026T12"));

        // At 09:59 the 09 video is still inside its own hour and is not available; at 10:00 it is.
        assertFalse("its own hour", helper.checkIfAvalable$astrotv(nine, at(17, 9, 59)));
        assertTrue(helper.checkIfAvalable$astrotv(nine, at(17, 10, 0)));
        assertTrue("noon", helper.checkIfAvalable$astrotv(nine, at(17, 12, 30)));
        assertTrue("afternoon", helper.checkIfAvalable$astrotv(nine, at(17, 15, 0)));
        // A date later on the same day is not yet available: 16:00 against a 15:00 clock.
        assertFalse("later today", helper.checkIfAvalable$astrotv(helper.parseVideoDate$astrotv("17.12.2026T16"), at(17, 15, 0)));
        // A midnight date on the next day is still in the future at 23:00 on the day before.
        assertFalse("tomorrow", helper.checkIfAvalable$astrotv(helper.parseVideoDate$astrotv("18.12.2026T00"), at(17, 23, 0)));
    }

    /** The world time for that rule: asked for on subscribe, read as UTC, the device's clock after an error page. */
    @Test
    public void worldTimeIsAskedForOnSubscribeAndReadAsUtc() throws Exception {
        RuntimeEnvironment.getApplication();
        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system pick a free port; binding to loopback keeps the server local to
        // the test.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            // Only the path "/time" answers 200 with a "utc_datetime:" line; every other path gets
            // 500 and a plain error text.
            boolean found = exchange.getRequestURI().getPath().equals("/time");
            byte[] body = (found ? "utc_datetime: 2026-12-18T01:30:00.123456+00:00\n" : "Internal Server Error")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        // The earlier value is kept so the finally block can put it back.
        String timeUrl = System.getProperty("astrotv.time.url");
        try {
            System.setProperty("astrotv.time.url", base + "/time");
            Observable<Date> time = new InternetTime().getCurrentDateObservable();
            // No request has reached the server yet: building the Observable does not fetch, only
            // subscribing does.
            assertEquals(0, asked.get());
            // "+00:00" is read as UTC, and the expected Instant has whole seconds, so the
            // microseconds ".123456" must not move the result to another second.
            assertEquals(Instant.parse("2026-12-18T01:30:00Z"), first(time).toInstant());

            System.setProperty("astrotv.time.url", base + "/error");
            long before = System.currentTimeMillis();
            // After the 500 answer the result is no earlier than a time taken just before, which
            // only the device clock can give.
            assertTrue(first(new InternetTime().getCurrentDateObservable()).getTime() >= before);
        } finally {
            System.setProperty("astrotv.time.url", timeUrl);
            server.stop(0);
        }
    }

    /**
     * Subscribes, keeps the emitted Date, and polls with waitFor until it arrives; the emission
     * may come from another thread, hence the AtomicReference.
     */
    private static Date first(Observable<Date> time) throws InterruptedException {
        AtomicReference<Date> value = new AtomicReference<>();
        time.subscribe(value::set);
        waitFor(() -> value.get() != null);
        return value.get();
    }

    /**
     * clear() zeroes the seconds and milliseconds, so the Date holds only 2026-12 day, hour and
     * minute in the default time zone, as parseVideoDate$astrotv produces.
     */
    private static Date at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.DECEMBER, day, hour, minute);
        return calendar.getTime();
    }

}
