package com.velmeren.astrotv.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.fragments.LiveTvFragment;
import com.velmeren.astrotv.fragments.LiveTvFragment_withMediaPlayer;
import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil;

/**
 * This activity holds the live tv fragment as its start page.
 * It extends the BaseNavigationDrawerActivity that handles the fragments in the back and the toolbar for us.
 */
public class PhoneMasterActivity extends BaseNavigationDrawerActivity {

    BaseFragment liveTvFragment;

    public static Intent newIntent(Context context) {
        return new Intent(context, PhoneMasterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On the first creation only. After recreation the fragment manager restores the
        // container, and mCurrentFragment is not set here.
        if (savedInstanceState == null) {

            // Both live TV variants are added under LiveTvFragment.TAG, so this lookup finds
            // either one.
            BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(LiveTvFragment.TAG);
            if (baseFragment == null) {
                if (FirebaseRemoteConfigUtil.getBoolean(Constants.REMOTECONFIG_KEY_SWITCHER_YOUTUBE_OR_STREAM)) {
                    liveTvFragment = LiveTvFragment.newInstance();
                } else {
                    liveTvFragment = LiveTvFragment_withMediaPlayer.newInstance();
                }
                // Set before the add, so the phone's orientation is unlocked while live TV is
                // shown.
                setCurrentFragment(liveTvFragment);
                getSupportFragmentManager().beginTransaction().add(R.id.container, mCurrentFragment, LiveTvFragment.TAG).commit();
            } else {
                mCurrentFragment = baseFragment;
            }
        }
    }

    /**
     * Goes back normally when the media player live tv fragment is shown or the backstack is not empty,
     * otherwise replaces the current fragment with a new LiveTvFragment.
     */
    @Override
    public void onBackPressed() {
        // From the media player variant, or with a non-empty back stack, back works normally.
        // Otherwise a new LiveTvFragment replaces the current one and the activity stays open.
        if (!(mCurrentFragment instanceof LiveTvFragment_withMediaPlayer) && getSupportFragmentManager().getBackStackEntryCount() != 0) {
            super.onBackPressed();
        } else if (mCurrentFragment instanceof LiveTvFragment_withMediaPlayer) {
            super.onBackPressed();
        } else {
            replaceFragment(LiveTvFragment.newInstance());
        }
    }

    /**
     * Allows the orientation change on phones only; tablets keep their orientation.
     *
     * @param allow true leaves the orientation unspecified, false locks it to portrait
     */
    public void allowOrientationChange(boolean allow) {
        // Tablets are left untouched; only phones switch between free rotation and portrait.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            if (allow) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Sets the current fragment and allows orientation changes only while
     * a live tv fragment is shown.
     *
     * @param fragment
     */
    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        super.setCurrentFragment(fragment);

        // Any fragment that is not live TV locks phones to portrait.
        if (fragment instanceof LiveTvFragment || fragment instanceof LiveTvFragment_withMediaPlayer) {
            allowOrientationChange(true);
        } else {
            allowOrientationChange(false);
        }
    }

}
