package com.velmeren.astrotv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.adapter.DrawerAdapter;
import com.velmeren.astrotv.adapter.DrawerItem;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;

import java.util.ArrayList;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends BaseFragment {

    /**
     * Remember the position of the selected item.
     */
    private static int mCurrentSelectedPosition;

    /**
     * The fragment's root view
     */
    private LinearLayout mDrawerView;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;

    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Information about the Content that is supposed to be in the navigation drawer
     */
    private ArrayList<DrawerItem> mNavDrawerContent;


    /**
     * Allows other classes to set the current position in the list to a specified entry instead
     * of the default first item.
     *
     * @param position position to select
     */
    public static void setLastSelected(int position) {
        // The position is static, so every instance shares it and it outlives the fragment; it
        // takes effect the next time onCreateView checks the list entry.
        mCurrentSelectedPosition = position;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Select either the default item (0) or the last selected item.
        if (savedInstanceState != null) {
            // A restored value overrides anything set through setLastSelected before recreation.
            // The key must match the one written in onSaveInstanceState.
            mCurrentSelectedPosition = savedInstanceState.getInt("Test");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same key as read back in onCreate.
        outState.putInt("Test", mCurrentSelectedPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mDrawerView = (LinearLayout) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView = (ListView) mDrawerView.findViewById(R.id.navigation_drawer_list);
        mDrawerListView.setOnItemClickListener((parent, view, position, id) -> selectItem(position));

        // Create Content for Drawer:
        mNavDrawerContent = new ArrayList<>();
        // Tablets leave out the live TV entry, so every later position shifts by one. Position 0
        // is the programme entry on a tablet but the live TV entry on a phone, and callbacks
        // receive these raw positions.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            mNavDrawerContent.add(new DrawerItem(R.drawable.menu_livetv, getString(R.string.menu_live_tv)));
        }
        mNavDrawerContent.add(new DrawerItem(R.drawable.menu_programm, getString(R.string.menu_programm)));
        mNavDrawerContent.add(new DrawerItem(R.drawable.menu_mediathek, getString(R.string.menu_mediathek)));
        mNavDrawerContent.add(new DrawerItem(R.drawable.menu_mehr, getString(R.string.menu_mehr)));

        // Set up Drawer adapter:
        mDrawerListView.setAdapter(new DrawerAdapter(getActivity(), R.layout.item_navigation_drawer, mNavDrawerContent));

        // Select current position
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        // The checked row comes from the static position, so a value set by setLastSelected before
        // the view exists is shown here.
        return mDrawerView;
    }

    /**
     * Sets up the Navigation Drawer
     *
     * @param fragmentId    ID of fragment
     * @param drawerLayout  fragment's DrawerLayout
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The container view is only looked up while attached to an activity. selectItem closes
        // the drawer using this view.
        if (getActivity() != null) {
            mFragmentContainerView = getActivity().findViewById(fragmentId);
        }
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // The toggle needs the host's toolbar, so it is only created and registered for a
        // BaseNavigationDrawerActivity. Other hosts get no drawer listener.
        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            mDrawerToggle = new ActionBarDrawerToggle(requireActivity(), mDrawerLayout, ((BaseNavigationDrawerActivity) requireActivity()).getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // The drawer can finish closing after the fragment was removed. In that case
                    // no callback is sent and the menu is not invalidated.
                    if (!isAdded()) {
                        return;
                    }
                    if (mCallbacks != null) {
                        mCallbacks.onNavigationDrawerClosed();
                    }
                    if (getActivity() != null) {
                        getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
                    }
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);

                    if (!isAdded()) {
                        return;
                    }
                    if (getActivity() != null) {
                        getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
                    }
                }
            };
            // Registering the toggle as a listener is what runs the overridden open and close
            // hooks above.
            mDrawerLayout.addDrawerListener(mDrawerToggle);
        }
    }

    private void selectItem(int position) {
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        // The callback runs before the position is overwritten, so it receives (new, old). For
        // example, moving from 0 to 2 calls onNavigationDrawerItemSelected(2, 0).
        mCallbacks.onNavigationDrawerItemSelected(position, mCurrentSelectedPosition);
        mCurrentSelectedPosition = position;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement NavigationDrawerCallbacks. The cast fails at attach time rather
        // than at the first click.
        try {
            mCallbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so drawer-close events no longer reach the old activity.
        // onDrawerClosed checks for null.
        mCallbacks = null;
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position, int oldPosition);

        /**
         * Called after the navigation drawer was closed
         */
        void onNavigationDrawerClosed();
    }
}
