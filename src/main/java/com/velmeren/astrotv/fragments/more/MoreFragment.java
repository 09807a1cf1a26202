/*
 * Shows a list of entries and opens the page behind the tapped one, with separate layouts, entry
 * arrays and handling for TV and non-TV devices. The click listener passes the row position and
 * the entry strings to selectorTV or selectorMain. These look up a URL and an analytics screen
 * name by position and put a MoreWebViewFragment into the container with a back-stack entry. On
 * non-TV devices the first three rows instead open the country dialog, start the rating flow or
 * show settings. The position numbering in the lookup methods must match the order of the string
 * arrays.
 */
package com.velmeren.astrotv.fragments.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.activities.Utility;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.dialog.ChooseCountryDialogFragment;
import com.velmeren.astrotv.fragments.NavigationDrawerFragment;
import com.velmeren.astrotv.fragments.SettingsFragment;
import com.velmeren.astrotv.util.Tracking;
import com.velmeren.astrotv.util.rate.RateAppManager;

/**
 * Fragment to implement behaviour and layout of more.
 */
public class MoreFragment extends BaseFragment {

    public static final String TAG = "MoreFragment";
    private ArrayAdapter<String> mAdapter;
    private View mRootView;
    private ListView mListView;

    /**
     * Passed to the navigation drawer on each resume so that the drawer records this page as the
     * last selected entry.
     */
    private int ORDER_NUMBER_MOREPAGE = 4;

    public MoreFragment() {
        setScreenName("More");
    }

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Utility.isTvDevice(getActivity())) {
            mRootView = inflater.inflate(R.layout.fragment_more_tv, container, false);
        } else {
            mRootView = inflater.inflate(R.layout.fragment_more, container, false);
        }
        mListView = (ListView) mRootView.findViewById(R.id.more_listview);

        // The same array supplies both the row labels and the title of the web page opened for a
        // row, so its order decides which position maps to which page.
        String[] sections;
        if (Utility.isTvDevice(getActivity())) {
            sections = getResources().getStringArray(R.array.more_sections_strings_tv);
        } else
            sections = getResources().getStringArray(R.array.more_sections_strings);

        mAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_more, sections);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Tracking.trackDidSelectListItem("More", position);
            if (Utility.isTvDevice(getActivity())) {
                selectorTV(position, sections);
            } else selectorMain(position, sections);
        });

        if (!Utility.isTvDevice(getActivity()) && requireActivity() instanceof BaseNavigationDrawerActivity) {
            ((BaseNavigationDrawerActivity) requireActivity()).setToolbarTitle("Mehr");
        }

        return mRootView;
    }

    /**
     * Every TV row opens a web page. The row's label becomes the page title, and the position
     * picks the bundled page and the screen name.
     */
    private void selectorTV(int position, String[] sections) {
        if (getActivity() == null) {
            return;
        }
        BaseFragment fragment = MoreWebViewFragment.newInstance(getUrlFromPositionForTV(position),
                sections[position]);
        fragment.setScreenName(getScreenNameFromPositionForTV(position));
        // The page is registered under MoreWebViewFragment.TAG, and the back-stack entry lets Back
        // return to this list.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment, MoreWebViewFragment.TAG)
                .addToBackStack(MoreFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    /**
     * Non-TV rows 0 to 2 trigger actions, and rows 3 and up open web pages by position; for
     * example, row 6 opens the privacy resource with sections[6] as its title.
     */
    private void selectorMain(int position, String[] sections) {
        if (getActivity() == null) {
            return;
        }
        // Stays null for the dialog and rating rows, which need no fragment transaction.
        BaseFragment fragment = null;
        if (position == 0) {
            new ChooseCountryDialogFragment().show(getActivity().getSupportFragmentManager(), MoreFragment.TAG);
        } else if (position == 2) {
            fragment = SettingsFragment.newInstance();
        } else if (position == 1) {
            if (getActivity() != null) {
                RateAppManager.getInstance().didClickRate(getActivity());
            }
        } else {
            fragment = MoreWebViewFragment.newInstance(getUrlFromPosition(position),
                    sections[position]);
            fragment.setScreenName(getScreenNameFromPosition(position));
        }

        if (fragment != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(MoreFragment.TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the toolbar on each resume, because the page opened from here changes the
        // navigation icon and hides the title when it pauses.
        setUpBar();
        NavigationDrawerFragment.setLastSelected(ORDER_NUMBER_MOREPAGE);
    }

    private void setUpBar() {
        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            ((BaseNavigationDrawerActivity) requireActivity()).getToolbar().setNavigationIcon(R.drawable.ic_menu_white_24dp);
            ((BaseNavigationDrawerActivity) requireActivity()).setSearchbarVisible(false);
            ((BaseNavigationDrawerActivity) requireActivity()).showToolbarTitle(true);
            ((BaseNavigationDrawerActivity) requireActivity()).setupNavDrawer();
        }
    }

    /**
     * Maps non-TV rows 3 to 8 to URL string resources; any other position, or a fragment with no
     * activity, yields an empty string.
     */
    public String getUrlFromPosition(int pos) {
        if (getActivity() == null) {
            return "";
        }
        switch (pos) {
            case 3:
                return getActivity().getString(R.string.ContactResource);
            case 4:
                return getActivity().getString(R.string.AGBResource);
            case 5:
                return getActivity().getString(R.string.AGBShopResource);
            case 6:
                return getActivity().getString(R.string.PrivacyResource);
            case 7:
                return getActivity().getString(R.string.ImprintResource);
            case 8:
                return getActivity().getString(R.string.AboutResource);
            default:
                return "";
        }
    }

    /**
     * Opens the page for the list's currently selected row rather than a tapped one, always using
     * the TV entry array.
     */
    public void selectItem() {
        String[] sections = getResources().getStringArray(R.array.more_sections_strings_tv);

        selectorTV(mListView.getSelectedItemPosition(), sections);
    }

    /**
     * Gives screen names for the same rows, 3 to 8, as getUrlFromPosition; other positions give
     * null.
     */
    public String getScreenNameFromPosition(int pos) {
        switch (pos) {
            case 3:
                return "Contact";
            case 4:
                return "General Business Terms";
            case 5:
                return "General Business Terms of Shop";
            case 6:
                return "Privacy";
            case 7:
                return "Imprint";
            case 8:
                return "About";
        }
        return null;
    }

    /**
     * Gives TV screen names for rows 0 to 5, in the same order as getUrlFromPositionForTV; other
     * positions give null.
     */
    public String getScreenNameFromPositionForTV(int position) {
        switch (position) {
            case 0:
                return "Participation Rules";
            case 1:
                return "Contact";
            case 2:
                return "General Business Terms";
            case 3:
                return "Privacy";
            case 4:
                return "Imprint";
            case 5:
                return "About";
            default:
                return null;
        }
    }

    /**
     * TV rows load HTML pages bundled in the app's assets instead of string-resource URLs;
     * positions outside 0 to 5 give an empty string.
     */
    public String getUrlFromPositionForTV(int position) {
        switch (position) {
            case 0:
                return "file:///android_asset/html/Mitmachregeln.html";
            case 1:
                return "file:///android_asset/html/Kontakt.html";
            case 2:
                return "file:///android_asset/html/AGB.html";
            case 3:
                return "file:///android_asset/html/Datenschutz.html";
            case 4:
                return "file:///android_asset/html/Impressum.html";
            case 5:
                return "file:///android_asset/html/AppVersion.html";
            default:
                return "";
        }
    }
}
