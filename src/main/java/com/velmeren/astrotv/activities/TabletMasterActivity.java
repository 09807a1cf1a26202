package com.velmeren.astrotv.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.fragments.LiveTvFragment;
import com.velmeren.astrotv.fragments.LiveTvFragment_withMediaPlayer;
import com.velmeren.astrotv.fragments.tvguide.TvGuideOverviewFragment;
import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil;

/**
 * This activity holds the live tv in its static pane and the tv guide as its start page.
 * The drawer of tablets has no live tv entry; its picks replace the guide in the container.
 * It extends the BaseNavigationDrawerActivity that handles the fragments in the back and the toolbar for us.
 */
public class TabletMasterActivity extends BaseNavigationDrawerActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, TabletMasterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On the first creation only. After recreation the fragment manager restores both panes.
        if (savedInstanceState == null) {
            BaseFragment liveTvFragment;
            // The same remote switch as on phones picks the live TV variant.
            if (FirebaseRemoteConfigUtil.getBoolean(Constants.REMOTECONFIG_KEY_SWITCHER_YOUTUBE_OR_STREAM)) {
                liveTvFragment = LiveTvFragment.newInstance();
            } else {
                liveTvFragment = LiveTvFragment_withMediaPlayer.newInstance();
            }
            getSupportFragmentManager().beginTransaction().add(R.id.static_tv_fragment, liveTvFragment, LiveTvFragment.TAG).commit();

            replaceFragment(TvGuideOverviewFragment.newInstance());
        }
    }
}
