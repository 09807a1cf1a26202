/*
 * Runs the TV screens under Robolectric with television qualifiers, the TV UI mode and a Wi-Fi
 * connection. Each test builds its activities directly rather than from the launcher, and uses
 * HostClock's settle and waitFor to let pending work run. The Live TV test reads the expected
 * video id from a URL given as a system property. It presses Live TV until the started intent
 * carries that id, then waits for the player's web view to load it. The About test drives the list
 * and page with D-pad key pairs. The last test hosts AstroTVLiveFragment in a plain
 * FragmentActivity and follows its video view through the lifecycle.
 */
package com.velmeren.astrotv.tv;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.AboutActivity;
import com.velmeren.astrotv.activities.StreamTvYoutubeActivity;
import com.velmeren.astrotv.activities.TVMasterActivity;
import com.velmeren.astrotv.fragments.AstroTVLiveFragment;
import com.velmeren.astrotv.fragments.more.MoreWebViewFragment;
import com.velmeren.astrotv.host.DeviceStandIns;
import com.velmeren.astrotv.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static com.velmeren.astrotv.host.HostClock.settle;
import static com.velmeren.astrotv.host.HostClock.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 21: the TV device's menu, live stream and About pages, and the TV live fragment. */
@RunWith(HostRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television", shadows = DeviceStandIns.ShadowLaidOutWebView.class)
public class TvTest {

    private Application app;

    @Before
    public void television() {
        app = RuntimeEnvironment.getApplication();
        // Besides the television qualifier, the UiModeManager mode type is set, so code that asks
        // the system for the UI mode also sees a TV.
        shadowOf(app.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        DeviceStandIns.connect(app, ConnectivityManager.TYPE_WIFI);
        DeviceStandIns.announceNetwork(app);
    }

    /** Job 16: Live TV opens the stream activity with the id the menu fetched; the player loads it. */
    @Test
    public void liveTvOpensTheStreamWithTheFetchedIdInThePlayer() throws Exception {
        String liveId;
        // The system property names a URL whose trimmed body is the id the menu is expected to
        // fetch.
        try (InputStream in = new URL(System.getProperty("astrotv.youtubeid.url")).openStream()) {
            liveId = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        TVMasterActivity menu = Robolectric.buildActivity(TVMasterActivity.class).setup().get();
        // Live TV is pressed once the menu has its id from the server (earlier presses would
        // start the stream with the remote config's fallback id).
        Intent started = null;
        // At most 20 presses; the loop ends as soon as a press starts the stream with the fetched
        // id, and started holds the intent from the last press.
        for (int i = 0; i < 20 && (started == null || !liveId.equals(videoId(started))); i++) {
            settle();
            menu.findViewById(R.id.liveTVButton).performClick();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(StreamTvYoutubeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(liveId, videoId(started));

        StreamTvYoutubeActivity stream = Robolectric.buildActivity(StreamTvYoutubeActivity.class, started).setup().get();
        DeviceStandIns.announceNetwork(app); // again, for the player view that now listens
        // The player's WebView is found by searching the children of youTubePlayerView, wherever
        // it sits in that view.
        WebView player = findWebView(stream.findViewById(R.id.youTubePlayerView));
        String[] loaded = new String[1];
        // Each try lets the player pages in the decor view run, then reads the last URL loaded
        // into the web view.
        waitFor(() -> {
            DeviceStandIns.runPlayerPages(stream.getWindow().getDecorView());
            loaded[0] = shadowOf(player).getLastLoadedUrl();
            return loaded[0] != null && loaded[0].startsWith("javascript:loadVideo(");
        });
        // The id must appear quoted as the first argument; on failure the message shows the URL
        // that was loaded.
        assertTrue(loaded[0], loaded[0].startsWith("javascript:loadVideo('" + liveId + "'"));
    }

    /** Job 16: About lists the six TV pages; right opens the selected one, up/down page, left leaves. */
    @Test
    @Config(qualifiers = "+xhdpi")
    public void aboutListsTheTvPagesAndTheDpadOpensAndPagesThem() throws Exception {
        TVMasterActivity menu = Robolectric.buildActivity(TVMasterActivity.class).setup().get();
        menu.findViewById(R.id.aboutButton).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV has no touch screen
        settle();

        ListView list = about.findViewById(R.id.more_listview);
        // The list must show this array's entries in the same order.
        String[] pages = app.getResources().getStringArray(R.array.more_sections_strings_tv);
        assertEquals(6, pages.length);
        assertEquals(Arrays.asList(pages), Arrays.asList(items(list)));

        press(about, KeyEvent.KEYCODE_DPAD_DOWN);
        // One DOWN moves the selection from 0 to 1, the page that RIGHT then opens as
        // Kontakt.html.
        assertEquals(1, list.getSelectedItemPosition());
        press(about, KeyEvent.KEYCODE_DPAD_RIGHT);
        MoreWebViewFragment page = (MoreWebViewFragment) about.getSupportFragmentManager().findFragmentByTag(MoreWebViewFragment.TAG);
        WebView web = (WebView) page.requireView();
        assertEquals("file:///android_asset/html/Kontakt.html", shadowOf(web).getLastLoadedUrl());

        // A page 1000 CSS pixels high is 2000 view pixels high on this screen (density 2).
        DeviceStandIns.ShadowLaidOutWebView.setPageHeight(1000);
        // Each DOWN scrolls 600 pixels; a fourth step would reach 2400, but the scroll stops at
        // 2000.
        for (int scrollY : new int[] {600, 1200, 1800, 2000}) {
            press(about, KeyEvent.KEYCODE_DPAD_DOWN);
            assertEquals(scrollY, web.getScrollY());
        }
        press(about, KeyEvent.KEYCODE_DPAD_UP);
        // One UP goes back 600 pixels, from 2000 to 1400.
        assertEquals(1400, web.getScrollY());

        // Back leaves the page and returns to the list; only then does LEFT close the About
        // screen.
        about.onBackPressed();
        settle();
        press(about, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(about.isFinishing());
    }

    /** Job 21: hosted in an activity, the TV live fragment plays the HLS stream in its video view. */
    @Test
    public void tvLiveFragmentPlaysTheStreamInItsVideoView() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AstroTVLiveFragment.Companion.getNewInstance()).commitNow();
        settle();
        ShadowVideoView video = shadowOf((VideoView) host.get().findViewById(R.id.videoView));
        assertTrue(video.getVideoPath(), video.getVideoPath().matches("https://.+\\.m3u8")); // HLS playlist
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Stopping the host stops the video, and restarting it starts the video again.
        host.pause().stop();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        host.restart().resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    private static String videoId(Intent intent) {
        // Reads the extra under the key the stream activity defines, the same key the menu writes.
        return intent.getStringExtra(StreamTvYoutubeActivity.Companion.getEXTRA_VIDEO_ID());
    }

    /**
     * A down event followed by an up event makes one full press; settle() lets its effects run
     * before the next check.
     */
    private static void press(Activity activity, int key) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        settle();
    }

    private static String[] items(ListView list) {
        String[] items = new String[list.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf turns a null item into "null" instead of throwing.
            items[i] = String.valueOf(list.getAdapter().getItem(i));
        }
        return items;
    }

    /**
     * Depth-first search that returns the first WebView found, or null if the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
