/*
 * Shows three switches that turn Adjust tracking, Google Analytics and Google remarketing on or
 * off. onCreateView makes this fragment the shared listener of the switches. onResume reads the
 * current state back into them, and onCheckedChanged writes each user change to the matching SDK
 * or stored setting. The stored Tracking values are opt-out flags, so each switch shows, and
 * writes, the inverse of its flag.
 */
package com.velmeren.astrotv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.adjust.sdk.Adjust;
import com.velmeren.astrotv.R;
import com.velmeren.astrotv.activities.BaseNavigationDrawerActivity;
import com.velmeren.astrotv.basecodefromaldiproject.base.BaseFragment;
import com.velmeren.astrotv.util.Tracking;
import com.google.android.gms.analytics.GoogleAnalytics;

public class SettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * switches
     */
    private Switch mAdjustSwitch;
    private Switch mGoogleAnalyticsSwitch;
    private Switch mGoogleRemarketingSwitch;

    /**
     * Factory Method for this Fragment
     *
     * @return instance
     */
    public static BaseFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * The screen name is set in the constructor, so it is in place before any lifecycle method
     * runs.
     */
    public SettingsFragment() {
        setScreenName("Settings");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        // Setup Switches
        this.mAdjustSwitch = (Switch) rootView.findViewById(R.id.adjustSwitch);
        // All three switches share this fragment as their listener, and onCheckedChanged tells
        // them apart by comparing the view against these fields.
        this.mAdjustSwitch.setOnCheckedChangeListener(this);
        this.mGoogleAnalyticsSwitch = (Switch) rootView.findViewById(R.id.googleAnalyticsSwitch);
        this.mGoogleAnalyticsSwitch.setOnCheckedChangeListener(this);
        this.mGoogleRemarketingSwitch = (Switch) rootView.findViewById(R.id.googleRemarketingSwitch);
        this.mGoogleRemarketingSwitch.setOnCheckedChangeListener(this);

        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            ((BaseNavigationDrawerActivity) requireActivity()).setToolbarTitle("Einstellungen");
        }

        setUpBar();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, after onCreateView, so the switches show settings that may
        // have changed while the screen was away. When setChecked changes a switch's state the
        // listener fires and writes back the value just read, which leaves the setting as it was.
        this.mAdjustSwitch.setChecked(Adjust.isEnabled());
        // A stored opt-out of true shows as an unchecked switch.
        this.mGoogleAnalyticsSwitch.setChecked(!Tracking.getGoogleAnalyticsOptOutSetting(getActivity()));
        this.mGoogleRemarketingSwitch.setChecked(!Tracking.getGoogleConversionOptOutSettings(getActivity()));
    }

    @Override
    public void onDestroyView() {

        // Release switches
        this.mAdjustSwitch = null;
        this.mGoogleAnalyticsSwitch = null;
        this.mGoogleRemarketingSwitch = null;

        super.onDestroyView();
    }

    public void setUpBar() {
        if (requireActivity() instanceof BaseNavigationDrawerActivity) {
            Toolbar toolbar = ((BaseNavigationDrawerActivity) requireActivity()).getToolbar();
            toolbar.setNavigationIcon(R.drawable.ic_chevron_left_white_36dp);
            toolbar.setNavigationOnClickListener(view -> requireActivity().onBackPressed());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Views are compared by reference; once onDestroyView has nulled the fields, no branch
        // matches.
        if (buttonView == this.mAdjustSwitch) {
            // Adjust Changed
            Adjust.setEnabled(isChecked);
        }

        // Checking the switch stores opt-out false and unchecking it stores true. The same value
        // also goes to the running GoogleAnalytics instance through setAppOptOut, not only to the
        // stored setting.
        if (buttonView == this.mGoogleAnalyticsSwitch) {
            // Google Analytics
            Tracking.setGoogleAnalyticsOptOutSetting(getActivity(), !isChecked);

            // Update GA configuration
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(buttonView.getContext());
            googleAnalytics.setAppOptOut(!isChecked);
        }

        if (buttonView == this.mGoogleRemarketingSwitch) {
            // Google Remarketing
            Tracking.setGoogleConversionOptOutSettings(getActivity(), !isChecked);
        }
    }
}
