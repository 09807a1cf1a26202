/*
 * Binds the title, subtitle, description, buy button, restore text, list, progress bar and inner
 * ScrollView of the fragment_meditation layout to typed fields. inflate inflates without
 * attaching, optionally adds the root to the parent, and passes it to bind. bind checks eight ids
 * in turn under the root, casts the root to RelativeLayout and passes all eight views to the
 * private constructor. Every field is therefore non-null; the first missing id raises a
 * NullPointerException that carries its resource name.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.fragments.meditation.NonScrollListView;

public final class FragmentMeditationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button meditationBuyButton;

  @NonNull
  public final TextView meditationDescription;

  /**
   * Uses the app's NonScrollListView type; the view with id meditation_list must be of that class
   * for the implicit cast in bind to succeed.
   */
  @NonNull
  public final NonScrollListView meditationList;

  @NonNull
  public final ProgressBar meditationProgressbar;

  @NonNull
  public final TextView meditationRestoreText;

  /**
   * A ScrollView inside the RelativeLayout root, separate from the object getRoot returns; its id,
   * meditationScrollView, is camel case unlike the other ids here, and bind looks it up by that
   * exact name.
   */
  @NonNull
  public final ScrollView meditationScrollView;

  @NonNull
  public final TextView meditationSubtitle;

  @NonNull
  public final TextView meditationTitle;

  private FragmentMeditationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button meditationBuyButton, @NonNull TextView meditationDescription,
      @NonNull NonScrollListView meditationList, @NonNull ProgressBar meditationProgressbar,
      @NonNull TextView meditationRestoreText, @NonNull ScrollView meditationScrollView,
      @NonNull TextView meditationSubtitle, @NonNull TextView meditationTitle) {
    this.rootView = rootView;
    this.meditationBuyButton = meditationBuyButton;
    this.meditationDescription = meditationDescription;
    this.meditationList = meditationList;
    this.meditationProgressbar = meditationProgressbar;
    this.meditationRestoreText = meditationRestoreText;
    this.meditationScrollView = meditationScrollView;
    this.meditationSubtitle = meditationSubtitle;
    this.meditationTitle = meditationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the layout_ attributes on the layout root are not applied; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that root is the layout root; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeditationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Example: if meditation_restore_text is the only missing view, the four lookups before it
    // succeed, id is R.id.meditation_restore_text at the break, and the thrown message names that
    // id; later ids are never checked.
    missingId: {
      id = R.id.meditation_buy_button;
      Button meditationBuyButton = rootView.findViewById(id);
      if (meditationBuyButton == null) {
        break missingId;
      }

      id = R.id.meditation_description;
      TextView meditationDescription = rootView.findViewById(id);
      if (meditationDescription == null) {
        break missingId;
      }

      id = R.id.meditation_list;
      NonScrollListView meditationList = rootView.findViewById(id);
      if (meditationList == null) {
        break missingId;
      }

      id = R.id.meditation_progressbar;
      ProgressBar meditationProgressbar = rootView.findViewById(id);
      if (meditationProgressbar == null) {
        break missingId;
      }

      id = R.id.meditation_restore_text;
      TextView meditationRestoreText = rootView.findViewById(id);
      if (meditationRestoreText == null) {
        break missingId;
      }

      // This id is camel case, unlike its neighbours, and must match the layout exactly, or this
      // lookup returns null and the error names it.
      id = R.id.meditationScrollView;
      ScrollView meditationScrollView = rootView.findViewById(id);
      if (meditationScrollView == null) {
        break missingId;
      }

      id = R.id.meditation_subtitle;
      TextView meditationSubtitle = rootView.findViewById(id);
      if (meditationSubtitle == null) {
        break missingId;
      }

      id = R.id.meditation_title;
      TextView meditationTitle = rootView.findViewById(id);
      if (meditationTitle == null) {
        break missingId;
      }

      // All eight views were found; the root must still be a RelativeLayout or this cast throws
      // ClassCastException.
      return new FragmentMeditationBinding((RelativeLayout) rootView, meditationBuyButton,
          meditationDescription, meditationList, meditationProgressbar, meditationRestoreText,
          meditationScrollView, meditationSubtitle, meditationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
