/*
 * Exercises the Mediathek against YouTube Data API answers from HostRunner's server: the playlist
 * overview, a playlist's paged videos, channel search, the single-video player and the no-network
 * case. Most tests go through start, which prepares the network before building
 * PhoneMasterActivity and keeps its controller in the one field that tearDown closes. Navigation
 * is followed by settle, and counts that arrive in the background are awaited with awaitEquals.
 * Paging is driven by pull, which first checks that the refresh layout accepts that direction and
 * then calls its listener directly.
 */
package com.velmeren.astrotv.mediathek;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.SearchResult;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.MediathekYoutubeActivity;
import com.velmeren.astrotv.activities.PhoneMasterActivity;
import com.velmeren.astrotv.fragments.mediathek.MediathekPlaylistDetailFragment;
import com.velmeren.astrotv.fragments.mediathek.MediathekSearchFragment;
import com.velmeren.astrotv.host.DeviceStandIns;
import com.velmeren.astrotv.host.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static com.velmeren.astrotv.host.HostClock.awaitEquals;
import static com.velmeren.astrotv.host.HostClock.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 to 12: the Mediathek with the YouTube Data API answered by the stand-in server. */
@RunWith(HostRunner.class)
public class MediathekTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the one activity a test builds, set by start or directly by the player test; tearDown
     * closes it when set.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.close();
        }
    }

    /** Job 9: the playlists of both channels; a tap opens that playlist. */
    @Test
    public void mediathekListsThePlaylistsOfBothChannels() throws Exception {
        PhoneMasterActivity activity = start(ConnectivityManager.TYPE_WIFI);
        // Drawer entry 2 is the Mediathek, whose playlist list the rest of the test reads.
        DeviceStandIns.openDrawerEntry(activity, 2);
        ListView list = activity.findViewById(R.id.mediathek_playlist_list);
        // Seven playlists from both channels come from the server's answers; the wait polls until
        // the adapter holds them all.
        awaitEquals(7, list::getCount);
        // The first row is built straight from the adapter, so its texts can be read without
        // laying out the list.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Alle Sendungen", text(first, R.id.playlist_overview_title));
        assertEquals("Jede Sendung der Mediathek.", text(first, R.id.playlist_overview_desc));
        assertEquals("Meditationen", ((Playlist) list.getItemAtPosition(5)).getSnippet().getTitle());

        // settle after the click lets the fragment transaction commit before the container is
        // checked.
        shadowOf(list).performItemClick(3);
        settle();
        assertTrue(shown(activity) instanceof MediathekPlaylistDetailFragment);
        // The detail fragment receives the playlist's title as an argument under
        // EXTRA_PLAYLIST_NAME.
        assertEquals("Jahresvorschau 2027", shown(activity).requireArguments()
                .getString(MediathekPlaylistDetailFragment.EXTRA_PLAYLIST_NAME));
    }

    /** Job 10: a playlist's videos page by page while pulled up; a tap plays the video. */
    @Test
    public void playlistLoadsItsVideosPageByPage() throws Exception {
        PhoneMasterActivity activity = start(ConnectivityManager.TYPE_WIFI);
        // Opens the detail fragment directly with a playlist id and title, skipping the overview.
        activity.replaceFragmentAndAddToBackStack(
                MediathekPlaylistDetailFragment.newInstance("PLTSaQSRKWLBTP5ZwvMCEuGFIesAkEZWZn", "Alle Sendungen"));
        settle();
        ListView list = activity.findViewById(R.id.mediathek_playlist_list);
        SwipyRefreshLayout swipe = activity.findViewById(R.id.mediathek_swipy_refresh);

        // 52 videos: a first page of 49, the rest on pulling up, then no more pages.
        awaitEquals(49, list::getCount);
        pull(swipe, SwipyRefreshLayoutDirection.BOTTOM);
        awaitEquals(52, list::getCount);
        // Once the last page is in, the layout allows only TOP, so a further pull to the bottom
        // would fail pull's own check.
        assertEquals(SwipyRefreshLayoutDirection.TOP, swipe.getDirection());

        // Row 50 is on the second page. The tap starts MediathekYoutubeActivity with that item's
        // video id, read from the application's record of started activities.
        shadowOf(list).performItemClick(50);
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(MediathekYoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(((PlaylistItem) list.getItemAtPosition(50)).getContentDetails().getVideoId(),
                video.getStringExtra(MediathekYoutubeActivity.EXTRA_VIDEO_ID));
    }

    /** Job 11: no match shows "no result"; the next query in the channel pages like a playlist. */
    @Test
    public void searchFindsTheChannelsVideosPageByPage() throws Exception {
        PhoneMasterActivity activity = start(ConnectivityManager.TYPE_WIFI);
        DeviceStandIns.openDrawerEntry(activity, 2);
        // The search view's own search button opens the search fragment in the container.
        activity.getSearchView().findViewById(androidx.appcompat.R.id.search_button).performClick();
        settle();
        assertTrue(shown(activity) instanceof MediathekSearchFragment);
        ListView list = activity.findViewById(R.id.mediathek_playlist_list);
        SwipyRefreshLayout swipe = activity.findViewById(R.id.mediathek_swipy_refresh);

        activity.getSearchView().setQuery("Quantenphysik", true);
        // A query with no match is answered by a no_result toast and leaves the list empty.
        awaitEquals(app.getString(R.string.no_result), ShadowToast::getTextOfLatestToast);
        assertEquals(0, list.getCount());

        // All 52 videos of the channel say "Live bei AstroTV".
        activity.getSearchView().setQuery("AstroTV", true);
        awaitEquals(49, list::getCount);
        pull(swipe, SwipyRefreshLayoutDirection.BOTTOM);
        awaitEquals(52, list::getCount);
        assertEquals(SwipyRefreshLayoutDirection.TOP, swipe.getDirection());

        shadowOf(list).performItemClick(0);
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(((SearchResult) list.getItemAtPosition(0)).getId().getVideoId(),
                video.getStringExtra(MediathekYoutubeActivity.EXTRA_VIDEO_ID));
    }

    /** Job 12: the player loads the video it is opened for and shows play/pause, the seek bar and full screen. */
    @Test
    public void playerLoadsTheVideoItIsOpenedFor() throws InterruptedException {
        // The player activity is built alone with newIntent's intent for one video id, so start is
        // not used. The network is connected before setup and announced after it.
        DeviceStandIns.connect(app, ConnectivityManager.TYPE_WIFI);
        controller = Robolectric.buildActivity(MediathekYoutubeActivity.class,
                MediathekYoutubeActivity.newIntent(app, "tAcrevRA3EU")).setup();
        DeviceStandIns.announceNetwork(app);
        settle();
        View window = controller.get().getWindow().getDecorView();
        DeviceStandIns.runPlayerPages(window);
        WebView player = webView(window);

        // Runs main-looper tasks one at a time, at most 100, until the player page has been told
        // to load a video. String.valueOf turns a null URL into text, so the check cannot throw.
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(player).getLastLoadedUrl()).startsWith("javascript:loadVideo("); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(player).getLastLoadedUrl(),
                shadowOf(player).getLastLoadedUrl().startsWith("javascript:loadVideo('tAcrevRA3EU',"));
        View playerView = controller.get().findViewById(R.id.mediathek_youtubeplayer);
        // Play/pause, the seek bar and full screen must each exist in the player library's layout
        // inside the player view.
        for (int control : new int[] {com.pierfrancescosoffritti.androidyoutubeplayer.R.id.play_pause_button,
                com.pierfrancescosoffritti.androidyoutubeplayer.R.id.youtube_player_seekbar,
                com.pierfrancescosoffritti.androidyoutubeplayer.R.id.fullscreen_button}) {
            assertNotNull(playerView.findViewById(control));
        }
    }

    /** Without a network the Mediathek loads nothing and says so, also when pulled. */
    @Test
    public void withoutNetworkTheMediathekSaysSo() throws Exception {
        PhoneMasterActivity activity = start(-1);
        // Counting the dialogs shown so far lets the test check for exactly one new dialog on
        // opening the Mediathek and one more on the pull.
        int dialogs = ShadowDialog.getShownDialogs().size();
        DeviceStandIns.openDrawerEntry(activity, 2);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertNoInternetDialog();

        SwipyRefreshLayout swipe = activity.findViewById(R.id.mediathek_swipy_refresh);
        // A pull from the top without a network must end refreshing and show the no-internet
        // dialog again, leaving the list empty.
        pull(swipe, SwipyRefreshLayoutDirection.TOP);
        settle();
        assertFalse(swipe.isRefreshing());
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        assertNoInternetDialog();
        assertEquals(0, ((ListView) activity.findViewById(R.id.mediathek_playlist_list)).getCount());
    }

    /** Starts the app's phone screen with only the given network type connected (-1: none). */
    private PhoneMasterActivity start(int network) throws InterruptedException {
        // With -1 no network type is passed, which withoutNetworkTheMediathekSaysSo uses for its
        // no-internet case.
        DeviceStandIns.connect(app, network);
        DeviceStandIns.announceNetwork(app);
        DeviceStandIns.playStream(app);
        ActivityController<PhoneMasterActivity> phone = Robolectric.buildActivity(PhoneMasterActivity.class).setup();
        controller = phone;
        settle();
        return phone.get();
    }

    /**
     * A pull as the layout reports it once the finger lets go; the layout only takes pulls in the
     * directions it is set to.
     */
    private static void pull(SwipyRefreshLayout swipe, SwipyRefreshLayoutDirection direction) {
        // Fails unless the layout is set to this direction or to BOTH, the cases in which a real
        // pull would reach the listener.
        assertTrue("pull " + direction + " while " + swipe.getDirection(),
                swipe.getDirection() == direction || swipe.getDirection() == SwipyRefreshLayoutDirection.BOTH);
        // Shows the spinner as a real pull does, then calls the private mListener with the
        // direction, as the layout does on release.
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipyRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh(direction);
    }

    private static Fragment shown(PhoneMasterActivity activity) {
        // The fragment currently placed in the container view, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void assertNoInternetDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message is read from its window's decor view by android.R.id.message, then
        // the dialog is dismissed so the next check finds a newer one.
        assertEquals(app.getString(R.string.no_internet_description), text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.dismiss();
    }

    private static String text(View view, int id) {
        // String.valueOf keeps a null text from throwing and returns it as "null".
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /**
     * Depth-first search in child order for the first WebView under the view; the loop condition
     * also stops at views that are not ViewGroups.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
