/*
 * Inflates the shared media-library layout and gives its list, progress bar and pull-to-refresh
 * views to subclasses through protected fields. Subclasses call this onCreateView first and then
 * attach their own adapter and listeners. The fields stay null until it has run.
 */
package com.velmeren.astrotv.fragments.mediathek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Base Fragment for MediathekFragments
 */
public class MediathekBaseFragment extends BaseFragment {

    protected View mRootView;

    protected ListView mPlaylistList;

    protected ProgressBar mProgressBar;

    /**
     * Pull-to-refresh layout around the list
     */
    protected SwipyRefreshLayout swipyRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_mediathek, container, false);

        mPlaylistList = (ListView) mRootView.findViewById(R.id.mediathek_playlist_list);
        mProgressBar = mRootView.findViewById(R.id.mediathek_progressbar);
        swipyRefreshLayout = (SwipyRefreshLayout) mRootView.findViewById(R.id.mediathek_swipy_refresh);

        return mRootView;
    }

    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // INVISIBLE rather than GONE keeps the bar's space reserved in the layout.
        mProgressBar.setVisibility(View.INVISIBLE);
    }
}
