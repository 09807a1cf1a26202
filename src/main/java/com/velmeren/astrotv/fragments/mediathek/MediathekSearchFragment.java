/*
 * Searches YouTube from the activity's toolbar search view and shows the results page by page in
 * the base class's list. A submitted query resets the paging state and adds a
 * YoutubeSearchChannelJob to the application's job manager. The job's result arrives as a
 * YoutubeSearchContentRetrievedEvent on the main thread, which appends the results and stores the
 * next page token. Pulling the list from the bottom fetches the page for the stored token. Once no
 * token comes back, the pull direction flips to the top, so the next pull restarts the search from
 * page one; tapping a result opens its video id in MediathekYoutubeActivity.
 */
package com.velmeren.astrotv.fragments.mediathek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.velmeren.astrotv.AstroTVApplication;
import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.activities.MediathekYoutubeActivity;
import com.velmeren.astrotv.activities.Utility;
import com.velmeren.astrotv.adapter.YoutubeSearchAdapter;
import com.velmeren.astrotv.tasks.events.YoutubeSearchContentRetrievedEvent;
import com.velmeren.astrotv.tasks.jobs.mediathek.YoutubeSearchChannelJob;
import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;
import com.google.api.services.youtube.model.SearchResult;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

/**
 * Fragment to implement layout of MediathekSearch.
 */
public class MediathekSearchFragment extends MediathekBaseFragment implements
        SearchView.OnQueryTextListener {

    public static final String TAG = "MediathekSearchFragment";

    /**
     * Token for the next result page; it is null before the first page arrives and again after the
     * last one.
     */
    private String nextPageToken;
    /**
     * Last submitted search text, reused by pull-to-refresh both to fetch further pages and to
     * restart the search.
     */
    private String query;
    private YoutubeSearchAdapter mItemAdapter;
    private SearchView mSearchView;

    public MediathekSearchFragment() {
        setScreenName("Media Library Search");
    }

    public static MediathekSearchFragment newInstance() {
        return new MediathekSearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mItemAdapter = new YoutubeSearchAdapter(getActivity(), R.layout.item_mediathek_detail);
        mPlaylistList.setAdapter(mItemAdapter);

        // The adapter's items are SearchResult objects, so the video id is read from each result's
        // id.
        mPlaylistList.setOnItemClickListener((parent, view, position, id) -> {
            Tracking.trackDidSelectListItem("YouTube", position);
            SearchResult itemAtPosition = (SearchResult) parent.getItemAtPosition(position);
            startActivity(MediathekYoutubeActivity.newIntent(getActivity(),
                    itemAtPosition.getId().getVideoId()));
        });

        // Starts in bottom mode so that a pull loads the next page rather than restarting.
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);

        swipyRefreshLayout.setOnRefreshListener(direction -> {
            if (Utility.hasSomeInternetConnection(getActivity())) {
                // Top mode is only set after the last page arrives, so this branch restarts the
                // search from page one and then switches back to bottom mode for further paging.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    nextPageToken = null;
                    mItemAdapter.clear();
                    AstroTVApplication.getInstance().getJobManager().addJob(new YoutubeSearchChannelJob(query, null));
                    swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
                } else {
                    AstroTVApplication.getInstance().getJobManager().addJob(new YoutubeSearchChannelJob(query, nextPageToken));
                }
            } else {
                // The spinner is stopped here because no job runs, so no event will arrive to stop
                // it.
                swipyRefreshLayout.setRefreshing(false);
                Utility.showNoInternetDialog(getActivity());
            }
        });

        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            mSearchView = ((BaseNavigationDrawerActivity) requireActivity()).getSearchView();
            mSearchView.setOnQueryTextListener(this);

            ((BaseNavigationDrawerActivity) requireActivity()).getToolbar().setNavigationIcon(R.drawable.ic_chevron_left_white_36dp);
            ((BaseNavigationDrawerActivity) requireActivity()).getToolbar().setNavigationOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so the event handler below runs only
        // while the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }


    public void onEventMainThread(YoutubeSearchContentRetrievedEvent event) {
        hideProgress();
        // An empty page costs 5 rating points and shows a toast. A non-empty page adds 10 points
        // and is appended, keeping earlier pages in the adapter.
        if (event.getSearchResultList().size() == 0) {
            RateAppManager.getInstance().addPoints(-5L);
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_result), Toast.LENGTH_LONG).show();
        } else {
            RateAppManager.getInstance().addPoints(10L);
            mItemAdapter.addAll(event.getSearchResultList());
        }
        nextPageToken = event.getNextPageToken();
        swipyRefreshLayout.setRefreshing(false);
        // A null token means there are no further pages, so the pull switches to the top, where it
        // restarts the search.
        if (nextPageToken == null) {
            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Tracking.trackDidSearchMediaLibrary(query);
        if (Utility.hasSomeInternetConnection(getActivity())) {
            showProgress();
            this.query = query;
            // Clearing the token and the adapter first keeps a previous query's pages from mixing
            // with the new results.
            nextPageToken = null;
            mItemAdapter.clear();
            AstroTVApplication.getInstance().getJobManager().addJob(new YoutubeSearchChannelJob(query, null));
            swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        } else {
            Utility.showNoInternetDialog(getActivity());
        }
        // Returning false also leaves the submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
