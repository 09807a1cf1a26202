/*
 * Shows the playlists of two fixed YouTube channels and opens one in
 * MediathekPlaylistDetailFragment when it is tapped. Each fetch runs as a RetrieveChannelsTask
 * with this fragment as its callback. onStart starts one, onStop cancels it, and a pull-to-refresh
 * cancels any task still held before starting another. The result arrives in onTaskComplete, which
 * replaces the adapter's contents on the UI thread. setUpBar also sets up the toolbar, the
 * navigation drawer and a search view that opens MediathekSearchFragment.
 */
package com.velmeren.astrotv.fragments.mediathek;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.activities.Utility;
import com.velmeren.astrotv.adapter.YoutubePlaylistAdapter;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.tasks.AsyncCallback;
import com.velmeren.astrotv.tasks.RetrieveChannelsTask;
import com.velmeren.astrotv.util.Tracking;
import com.google.api.services.youtube.model.Playlist;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * Fragment to display all playlists from the YouTube channels
 * Extends MediathekBaseFragment
 * Implements AsyncCallback to retrieve data from Youtube API
 */
public class MediathekPlaylistFragment extends MediathekBaseFragment implements AsyncCallback<List<Playlist>> {

    public static final String TAG = "MediathekPlaylistFragment";

    /**
     * Adapter for playlist items (youtube objects)
     */
    private YoutubePlaylistAdapter mPlaylistAdapter;

    /**
     * Holds the most recently started fetch so that onStop and a new refresh can cancel it. It is
     * not cleared when the fetch completes; cancel on a finished AsyncTask just returns false.
     */
    private AsyncTask<String, Void, Void> task;

    /**
     * Factory method for this Fragment
     *
     * @return instance
     */
    public static MediathekPlaylistFragment newInstance() {
        return new MediathekPlaylistFragment();
    }

    /**
     * Required empty constructor
     */
    public MediathekPlaylistFragment() {
        setScreenName("Media Library");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Setup adapter for ListView
        mPlaylistAdapter = new YoutubePlaylistAdapter(getActivity(), R.layout.item_mediathek_overview);
        mPlaylistList.setAdapter(mPlaylistAdapter);

        // OnClick listener for playlist item
        mPlaylistList.setOnItemClickListener((parent, view, position, id) -> {
            Tracking.trackDidSelectListItem("YouTube", position);

            // Retrieve selected Item (Video/Playlist)
            Playlist item = (Playlist) parent.getItemAtPosition(position);

            // Track Playlist id
            Tracking.trackDidViewPlaylist(item.getId());

            // The id is passed so the detail screen can load the videos, and the title is passed
            // for its toolbar. The detail screen goes on the back stack, so back returns to this
            // list.
            MediathekPlaylistDetailFragment targetFragment = MediathekPlaylistDetailFragment.newInstance(item.getId(), item.getSnippet().getTitle());

            if (requireActivity() instanceof BaseNavigationDrawerActivity) {
                ((BaseNavigationDrawerActivity) requireActivity()).replaceFragmentAndAddToBackStack(targetFragment);
            }
        });

        // Swipable ListView
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        // Only TOP is ever set here, so every swipe reloads all playlists; this list is not paged.
        swipyRefreshLayout.setOnRefreshListener(direction -> {
            // Check if task is already running, if yes, kill it
            if (task != null) {
                // cancel(true) also interrupts the task's thread if it is still running.
                task.cancel(true);
            }

            if (Utility.hasSomeInternetConnection(getActivity())) {
                task = new RetrieveChannelsTask(this).execute(Constants.YOUTUBE_CHANNELID_ASTROTV, Constants.YOUTUBE_CHANNELID_LEICHTER_LEBEN);
            } else {
                swipyRefreshLayout.setRefreshing(false);
                Utility.showNoInternetDialog(getActivity());
            }
        });

        setUpBar();

        return mRootView;
    }

    public void setUpBar() {
        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            BaseNavigationDrawerActivity bNDActivity = (BaseNavigationDrawerActivity) requireActivity();
            Toolbar toolbar = bNDActivity.getToolbar();
            SearchView searchView = bNDActivity.getSearchView();

            // This toolbar state is applied again on each view creation, since the detail fragment
            // sets a back chevron and the playlist title.
            bNDActivity.showToolbarTitle(true);
            bNDActivity.setSearchbarVisible(true);

            // Register listeners
            toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
            bNDActivity.setupNavDrawer();
            // Expanding the search view puts MediathekSearchFragment on the back stack, and
            // closing it goes back. Returning false keeps the search view's default close
            // handling.
            searchView.setOnSearchClickListener(view -> {
                if (getActivity() != null) {
                    bNDActivity.replaceFragmentAndAddToBackStack(new MediathekSearchFragment());
                }
            });

            searchView.setOnCloseListener(() -> {
                bNDActivity.onBackPressed();
                return false;
            });

            bNDActivity.setupNavDrawer();
            bNDActivity.setToolbarTitle("Mediathek");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The search view is collapsed each time this screen resumes, so it always starts closed.
        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            ((BaseNavigationDrawerActivity) requireActivity()).collapseSearchView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Asynchronous task to retrieve all playlists of the given channels

        // Show dialog if not connected to internet
        if (Utility.hasSomeInternetConnection(getActivity())) {
            // A fetch runs on every start, so coming back from the detail screen reloads the list.
            // The progress bar stays visible until onTaskComplete hides it.
            showProgress();
            task = new RetrieveChannelsTask(this).execute(Constants.YOUTUBE_CHANNELID_ASTROTV, Constants.YOUTUBE_CHANNELID_LEICHTER_LEBEN);
        } else {
            // Offline, no fetch starts and the progress bar is not shown, so the list keeps
            // whatever it held before.
            Utility.showNoInternetDialog(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Kill thread if fragment is no longer used
        if (task != null) {
            // Any fetch still in progress is cancelled when the fragment stops; the next onStart
            // begins a new one.
            task.cancel(true);
        }
    }

    @Override
    public void onTaskComplete(List<Playlist> playlists) {
        // Call on main thread - as callback comes from async task
        getActivity().runOnUiThread(() -> {
            // Clearing before adding replaces the previous result, so a refresh or restart does
            // not append to it.
            mPlaylistAdapter.clear();
            mPlaylistAdapter.addAll(playlists);
            // This stops both the pull-to-refresh spinner and the start-up progress bar, whichever
            // one began this fetch.
            swipyRefreshLayout.setRefreshing(false);

            hideProgress();
        });
    }
}
