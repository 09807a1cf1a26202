package com.velmeren.astrotv.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.fragments.LiveTvFragment;
import com.velmeren.astrotv.fragments.LiveTvFragment_withMediaPlayer;
import com.velmeren.astrotv.fragments.NavigationDrawerFragment;
import com.velmeren.astrotv.fragments.mediathek.MediathekPlaylistFragment;
import com.velmeren.astrotv.fragments.mediathek.MediathekSearchFragment;
import com.velmeren.astrotv.fragments.more.MoreFragment;
import com.velmeren.astrotv.fragments.tvguide.TvGuideOverviewFragment;
import com.velmeren.astrotv.fragments.tvguide.TvGuideSearchFragment;
import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil;
import com.velmeren.astrotv.util.Extensions;

/**
 * Base activity that offers the navigation drawer, toolbar.
 * It also contains a few helping methods to change/switch fragments.
 * @see BaseFragment
 */
public abstract class BaseNavigationDrawerActivity extends AstroBaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /*
     *  TAG
     */
    private static final String TAG = BaseNavigationDrawerActivity.class.getSimpleName();
    /*
     *  Variables
     */
    protected NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Set when a drawer item picks a fragment and cleared when the drawer closes, so the swap
     * happens once per selection.
     */
    private boolean fragmentSelected;
    protected BaseFragment mCurrentFragment;
    /*
     *  VIEWS
     */
    private Toolbar mToolbar;
    private SearchView mSearchView;
    private ImageView mSearchViewButton;
    private ImageView mToolbarTitleLogo;
    private TextView mToolbarTitleTextView;

    /**
     * Gets called when activity gets created.
     * Does the basic setup of the toolbar and
     * sets up the navigation drawer.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //try to set the rootview of the activity
        //if this fails finish up this activity because
        //we cannot do anything anymore here.
        try {
            // If the layout cannot be set, the error is logged and the activity backs out. The
            // return skips the setup below, which needs these views.
            setContentView(R.layout.activity_base_drawer);
        } catch (Exception e) {
            Extensions.toCrashlyticsAndLogout(e);
            onBackPressed();

            return;
        }

        //setup toolbar with optional textview and logo view
        {
            mToolbar = findViewById(R.id.toolbar);

            // Both the title text and the logo are added to the toolbar and start hidden;
            // showToolbarTitle switches between them.
            getLayoutInflater().inflate(R.layout.toolbar_astro_text, mToolbar);
            mToolbarTitleTextView = mToolbar.findViewById(R.id.toolbar_astro_text);
            mToolbarTitleTextView.setVisibility(View.GONE);

            getLayoutInflater().inflate(R.layout.toolbar_astro_logo, mToolbar);
            mToolbarTitleLogo = mToolbar.findViewById(R.id.toolbar_astro_logo);
            mToolbarTitleLogo.setVisibility(View.GONE);
        }

        //init the menu in the toolbar
        {
            // Clearing first keeps the menu items from being duplicated when the toolbar already
            // has a menu.
            mToolbar.getMenu().clear();
            mToolbar.inflateMenu(R.menu.menu_toolbar);

            mSearchView = mToolbar.findViewById(R.id.action_search_view);
            mSearchViewButton = mToolbar.findViewById(R.id.search_button);

            // INVISIBLE rather than GONE, so the button keeps its space in the toolbar.
            setSearchbarVisible(false);
        }

        //get the NavigationDrawerFragment
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Needs the fragment looked up above; a layout without R.id.navigation_drawer leaves it
        // null and this call fails.
        setupNavDrawer();
    }

    /**
     * Called on back button pressed
     */
    @Override
    public void onBackPressed() {
        // In the search screens the search view collapses first, then the usual back handling
        // runs.
        if(mCurrentFragment instanceof MediathekSearchFragment || mCurrentFragment instanceof TvGuideSearchFragment){
            collapseSearchView();
        }

        super.onBackPressed();
    }

    /**
     * Sets up the navigation drawer fragment with the drawer layout.
     */
    public void setupNavDrawer() {
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    /**
     * Method to get the current showing fragment
     */
    public BaseFragment getCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * replaceFragment goes through this setter, so subclasses that override it see every
     * replacement. The drawer selection assigns the field directly.
     */
    protected void setCurrentFragment(BaseFragment fragment) {
        mCurrentFragment = fragment;
    }

    /**
     * Method to set the toolbar title string
     *
     * @param title toolbar title
     */
    public void setToolbarTitle(String title) {
        mToolbarTitleTextView.setText(title);
    }

    /**
     * Method to show/hide the toolbar title or the toolbar logo image
     * depending on the param state. If state is true, the title gets showed
     * to the user and the logo is hidden.
     *
     * @param state if true shows the toolbar title otherwise toolbar logo
     */
    public void showToolbarTitle(boolean state) {
        if (state) {
            mToolbarTitleLogo.setVisibility(View.GONE);
            mToolbarTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mToolbarTitleLogo.setVisibility(View.VISIBLE);
            mToolbarTitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Method to show the search button in the toolbar
     *
     * @param visible true shows the search button, false makes it invisible
     */
    public void setSearchbarVisible(boolean visible) {
        if (visible) {
            mSearchViewButton.setVisibility(View.VISIBLE);
        } else {
            mSearchViewButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Collapse the search bar in the toolbar
     */
    public void collapseSearchView() {
        mSearchView.onActionViewCollapsed();
    }

    /**
     * Method that gets the toolbar
     *
     * @return toolbar itself
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Gets the search view
     */
    public SearchView getSearchView() {
        return mSearchView;
    }

    /**
     * Navigation drawer gets fragment and saves it in variable, which is later
     * replaced into the container when the drawer closes.
     * The positions differ between tablets and phones; on tablets there is no live tv entry.
     *
     * @param position
     */
    @Override
    public void onNavigationDrawerItemSelected(int position, int navigationBarId) {
        // On phones the positions are 0 live TV, 1 guide, 2 mediathek, 3 more. Tablets have no
        // live TV entry, so each position is one lower. An unknown position keeps the current
        // fragment, but the flag is still set.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            switch (position) {
                //tv stream fragment
                case 0:
                    // The remote config flag picks the LiveTvFragment variant when true and the
                    // media player variant otherwise.
                    if (FirebaseRemoteConfigUtil.getBoolean(Constants.REMOTECONFIG_KEY_SWITCHER_YOUTUBE_OR_STREAM)) {
                        mCurrentFragment = LiveTvFragment.newInstance();
                    } else {
                        mCurrentFragment = LiveTvFragment_withMediaPlayer.newInstance();
                    }
                    break;

                //tv guide fragment
                case 1:
                    mCurrentFragment = TvGuideOverviewFragment.newInstance();
                    break;

                //mediathek fragment
                case 2:
                    mCurrentFragment = MediathekPlaylistFragment.newInstance();
                    break;

                case 3:
                    mCurrentFragment = MoreFragment.newInstance();
                    break;
            }
        } else {
            switch (position) {
                //tv guide fragment
                case 0:
                    mCurrentFragment = TvGuideOverviewFragment.newInstance();
                    break;

                //mediathek fragment
                case 1:
                    mCurrentFragment = MediathekPlaylistFragment.newInstance();
                    break;

                case 2:
                    mCurrentFragment = MoreFragment.newInstance();
                    break;
            }
        }
        // Nothing is shown yet; onNavigationDrawerClosed performs the replacement.
        fragmentSelected = true;
    }

    /**
     * Method to clear the backstack.
     */
    public void clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Replaces the root fragment in the container/fragment view
     *
     * @param fragment fragment to update the view
     */
    public void replaceFragment(BaseFragment fragment) {
        setCurrentFragment(fragment);
        // Allowing state loss lets this run after onSaveInstanceState; the change may then be lost
        // if the activity is recreated.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Replaces the fragment in the container/fragment view
     * and adds the fragment to the backstack.
     * @param fragment fragment to update the view
     */
    public void replaceFragmentAndAddToBackStack(BaseFragment fragment) {
        setCurrentFragment(fragment);
        // Every entry gets the same name "TAG", so entries can only be told apart by their
        // position.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack("TAG")
                .commitAllowingStateLoss();
    }

    @Override
    public void onNavigationDrawerClosed() {
        // Closing the drawer without picking an item changes nothing.
        if (mCurrentFragment != null && fragmentSelected) {
            collapseSearchView();
            replaceFragment(mCurrentFragment);
            fragmentSelected = false;
        }
    }
}
