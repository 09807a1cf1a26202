/*
 * Lists the videos of one YouTube playlist, loaded a page at a time by
 * RetrieveYoutubeChannelContentJob on the application's job manager. The playlist id and title
 * arrive as arguments from newInstance, and setUpBar reads them and queues the first page. Results
 * come back as a YoutubeChannelContentRetrievedEvent through EventBus, with which this fragment is
 * registered only between onResume and onPause. Each event appends items and stores a next page
 * token, which decides whether a bottom swipe can fetch more. Tapping a video opens it in
 * MediathekYoutubeActivity.
 */
package com.velmeren.astrotv.fragments.mediathek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.velmeren.astrotv.AstroTVApplication;
import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.activities.MediathekYoutubeActivity;
import com.velmeren.astrotv.activities.Utility;
import com.velmeren.astrotv.adapter.YoutubePlaylistItemAdapter;
import com.velmeren.astrotv.tasks.events.YoutubeChannelContentRetrievedEvent;
import com.velmeren.astrotv.tasks.jobs.mediathek.RetrieveYoutubeChannelContentJob;
import com.velmeren.astrotv.util.Tracking;
import com.google.api.services.youtube.model.PlaylistItem;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

/**
 * Detailed view of PlaylistFragment - showing videos in an playlist.
 * Extends MediathekBaseFragment
 */
public class MediathekPlaylistDetailFragment extends MediathekBaseFragment {

    /**
     * Key to save extra
     */
    public static final String EXTRA_PLAYLIST_ID = "EXTRA_YOUTUBE_PLAYLIST_ID";
    public static final String EXTRA_PLAYLIST_NAME = "EXTRA_YOUTUBE_PLAYLIST_NAME";

    /**
     * Adapter for Playlist items
     */
    private YoutubePlaylistItemAdapter mPlaylistAdapter;

    /**
     * Id of playlist
     */
    private String mPlaylistId;

    /**
     * Token for next Batch
     */
    private String nextPageToken = null;

    /**
     * Factory method for this class
     *
     * @param playlistId playlist item id
     * @param playlistName playlist name shown as title
     * @return instance of this class
     */
    public static MediathekPlaylistDetailFragment newInstance(String playlistId, String playlistName) {
        // The id and name go into an arguments Bundle rather than fields, so they survive the
        // system recreating the fragment.
        MediathekPlaylistDetailFragment instance = new MediathekPlaylistDetailFragment();

        Bundle arguments = new Bundle();

        arguments.putString(EXTRA_PLAYLIST_ID, playlistId);
        arguments.putString(EXTRA_PLAYLIST_NAME, playlistName);

        instance.setArguments(arguments);

        return instance;
    }

    /**
     * Required empty constructor
     */
    public MediathekPlaylistDetailFragment() {
        setScreenName("Playlist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Each view creation gets a new, empty adapter, which the load queued in setUpBar then
        // fills.
        mPlaylistAdapter = new YoutubePlaylistItemAdapter(getActivity(), R.layout.item_mediathek_detail);
        mPlaylistList.setAdapter(mPlaylistAdapter);

        // On Click listener
        mPlaylistList.setOnItemClickListener((parent, view, position, id) -> {
            Tracking.trackDidSelectListItem("YouTube", position);

            // Retrieve selected Video
            PlaylistItem item = (PlaylistItem) parent.getItemAtPosition(position);
            // The id comes from the item's content details, not the playlist item id, and is used
            // both for tracking and to start the player.
            String videoId = item.getContentDetails().getVideoId();

            // Track
            Tracking.trackDidViewVideo(videoId);

            // Show Video activity
            startActivity(MediathekYoutubeActivity.newIntent(getActivity(), videoId));
        });

        // Swipable for next batch of items
        this.swipyRefreshLayout = mRootView.findViewById(R.id.mediathek_swipy_refresh);
        // Only TOP at first; setSwipeDirection widens this to BOTH once an event brings a next
        // page token.
        this.swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        this.swipyRefreshLayout.setOnRefreshListener(direction -> {
            if (Utility.hasSomeInternetConnection(getActivity())) {

                // A top swipe reloads from the start: the adapter is emptied and the token reset
                // before the first page is requested, so new results are not appended to old ones.
                // The other direction, BOTTOM, is only offered while a token is set, and it
                // requests the page after the last one loaded.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mPlaylistAdapter.clear();
                    nextPageToken = null;
                    AstroTVApplication.getInstance().getJobManager().addJob(new RetrieveYoutubeChannelContentJob(mPlaylistId, null));
                } else {
                    AstroTVApplication.getInstance().getJobManager().addJob(new RetrieveYoutubeChannelContentJob(mPlaylistId, nextPageToken));
                }
            } else {
                // Offline, no job is queued and no event will arrive, so the spinner has to be
                // stopped here.
                swipyRefreshLayout.setRefreshing(false);
                Utility.showNoInternetDialog(getActivity());
            }
        });

        // This only warns; setUpBar below still queues the first page.
        if (!Utility.hasSomeInternetConnection(getActivity())) {
            Utility.showNoInternetDialog(getActivity());
        }

        setUpBar();

        return mRootView;
    }

    /**
     * Sets Up title and navigation back icon and starts loading the playlist
     */
    public void setUpBar() {
        Bundle args = getArguments();

        // Without a playlist id nothing is loaded and the title stays as it was. The first page is
        // queued only when the host is a BaseNavigationDrawerActivity.
        if (args != null && args.getString(EXTRA_PLAYLIST_ID) != null) {
            mPlaylistId = args.getString(EXTRA_PLAYLIST_ID);

            if (requireActivity() instanceof BaseNavigationDrawerActivity) {
                ((BaseNavigationDrawerActivity) requireActivity()).setToolbarTitle(args.getString(EXTRA_PLAYLIST_NAME));
                Toolbar toolbar = ((BaseNavigationDrawerActivity) requireActivity()).getToolbar();
                toolbar.setNavigationIcon(R.drawable.ic_chevron_left_white_36dp);
                toolbar.setNavigationOnClickListener(view -> requireActivity().onBackPressed());

                AstroTVApplication.getInstance().getJobManager().addJob(new RetrieveYoutubeChannelContentJob(mPlaylistId, null));
            }
        }
    }

    /**
     * Eventbus event: Videos retrieved
     *
     * @param event RetrievedEvent with Data
     */
    public void onEventMainThread(YoutubeChannelContentRetrievedEvent event) {
        // Items are appended rather than replaced, so paging keeps the earlier pages; a top
        // refresh clears the adapter before its request instead.
        mPlaylistAdapter.addAll(event.getPlaylistItems());
        nextPageToken = event.getNextPageToken();

        this.swipyRefreshLayout.setRefreshing(false);
        setSwipeDirection();
    }

    /**
     * Sets direction of fetching per swipe
     * Top: Fetch from 0
     * Bottom: Fetch next batch based on nextPageToken
     */
    public void setSwipeDirection() {
        // For example, if a page returns a token, both swipes are enabled and pulling up from the
        // bottom fetches the next page. The last page returns null, which leaves only the top
        // reload.
        if (nextPageToken != null) {
            this.swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            this.swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events posted while the fragment is paused are not delivered to it.
        EventBus.getDefault().register(this);

        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            ((BaseNavigationDrawerActivity) requireActivity()).collapseSearchView();
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
}
