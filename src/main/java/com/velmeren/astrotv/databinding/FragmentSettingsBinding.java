/*
 * Holds typed references to the settings layout's RelativeLayout root and its five child views
 * (three switches and two text views), so callers read fields instead of searching the view tree.
 * Both inflate overloads end in bind. bind looks up every child by id and either builds the holder
 * through the private constructor or throws. All fields are final and set once, so a holder stays
 * tied to the single view tree it was built from.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Switch adjustSwitch;

  @NonNull
  public final Switch googleAnalyticsSwitch;

  @NonNull
  public final Switch googleRemarketingSwitch;

  @NonNull
  public final TextView privacyDescriptionTextView;

  @NonNull
  public final TextView privacyTextView;

  private FragmentSettingsBinding(@NonNull RelativeLayout rootView, @NonNull Switch adjustSwitch,
      @NonNull Switch googleAnalyticsSwitch, @NonNull Switch googleRemarketingSwitch,
      @NonNull TextView privacyDescriptionTextView, @NonNull TextView privacyTextView) {
    this.rootView = rootView;
    this.adjustSwitch = adjustSwitch;
    this.googleAnalyticsSwitch = googleAnalyticsSwitch;
    this.googleRemarketingSwitch = googleRemarketingSwitch;
    this.privacyDescriptionTextView = privacyDescriptionTextView;
    this.privacyTextView = privacyTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes get no container to build layout params
   * from, and the view is not attached anywhere.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. With
    // attachToRoot false the inflater returns the layout's own root rather than the parent, which
    // is what bind must receive and cast.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // id always holds the id most recently looked up, so after a break it names the view that was
    // not found.
    int id;
    // Lookups run in a fixed order, and the first missing view breaks out of the block. For
    // example, if adjustSwitch is found but googleAnalyticsSwitch is not, the error names
    // googleAnalyticsSwitch and the last three ids are never searched.
    missingId: {
      id = R.id.adjustSwitch;
      Switch adjustSwitch = rootView.findViewById(id);
      if (adjustSwitch == null) {
        break missingId;
      }

      id = R.id.googleAnalyticsSwitch;
      Switch googleAnalyticsSwitch = rootView.findViewById(id);
      if (googleAnalyticsSwitch == null) {
        break missingId;
      }

      id = R.id.googleRemarketingSwitch;
      Switch googleRemarketingSwitch = rootView.findViewById(id);
      if (googleRemarketingSwitch == null) {
        break missingId;
      }

      id = R.id.privacyDescriptionTextView;
      TextView privacyDescriptionTextView = rootView.findViewById(id);
      if (privacyDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.privacyTextView;
      TextView privacyTextView = rootView.findViewById(id);
      if (privacyTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all five children were found.
      return new FragmentSettingsBinding((RelativeLayout) rootView, adjustSwitch,
          googleAnalyticsSwitch, googleRemarketingSwitch, privacyDescriptionTextView,
          privacyTextView);
    }
    // Reached only through a break. It turns a missing view into an immediate failure at bind time
    // instead of leaving a null in a field marked NonNull.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
