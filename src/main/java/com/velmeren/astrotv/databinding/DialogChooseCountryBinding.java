/*
 * Wraps the dialog_choose_country layout: a LinearLayout root with five TextViews, a title, a
 * subtitle and three country entries. inflate builds the tree and delegates to bind, and bind can
 * also take a tree already present. bind checks the five ids in one fixed order and builds the
 * holder only when all are found, so every public field is non-null. No listeners or text are set
 * here; callers work with the fields directly.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class DialogChooseCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the id dialog_country_austria.
   */
  @NonNull
  public final TextView dialogCountryAustria;

  @NonNull
  public final TextView dialogCountryGermany;

  @NonNull
  public final TextView dialogCountrySubtitle;

  @NonNull
  public final TextView dialogCountrySwitzerland;

  @NonNull
  public final TextView dialogCountryTitle;

  /**
   * The parameters include four TextViews in a row, so swapping two of them would still compile;
   * the argument order in bind has to follow this parameter order exactly.
   */
  private DialogChooseCountryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCountryAustria, @NonNull TextView dialogCountryGermany,
      @NonNull TextView dialogCountrySubtitle, @NonNull TextView dialogCountrySwitzerland,
      @NonNull TextView dialogCountryTitle) {
    this.rootView = rootView;
    this.dialogCountryAustria = dialogCountryAustria;
    this.dialogCountryGermany = dialogCountryGermany;
    this.dialogCountrySubtitle = dialogCountrySubtitle;
    this.dialogCountrySwitzerland = dialogCountrySwitzerland;
    this.dialogCountryTitle = dialogCountryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. Any attaching is done by the addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseCountryBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leads to the exception below.
    int id;
    // The ids are checked in this order: austria, germany, subtitle, switzerland, title. If
    // subtitle and title were both missing, the exception would name only dialog_country_subtitle,
    // because the first break ends the search.
    missingId: {
      // The found view is cast to TextView on assignment, so a different widget class with this id
      // throws ClassCastException instead of reaching the null check.
      TextView dialogCountryAustria = rootView.findViewById(R.id.dialog_country_austria);
      if (dialogCountryAustria == null) {
        id = R.id.dialog_country_austria;
        break missingId;
      }

      TextView dialogCountryGermany = rootView.findViewById(R.id.dialog_country_germany);
      if (dialogCountryGermany == null) {
        id = R.id.dialog_country_germany;
        break missingId;
      }

      TextView dialogCountrySubtitle = rootView.findViewById(R.id.dialog_country_subtitle);
      if (dialogCountrySubtitle == null) {
        id = R.id.dialog_country_subtitle;
        break missingId;
      }

      TextView dialogCountrySwitzerland = rootView.findViewById(R.id.dialog_country_switzerland);
      if (dialogCountrySwitzerland == null) {
        id = R.id.dialog_country_switzerland;
        break missingId;
      }

      TextView dialogCountryTitle = rootView.findViewById(R.id.dialog_country_title);
      if (dialogCountryTitle == null) {
        id = R.id.dialog_country_title;
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here.
      return new DialogChooseCountryBinding((LinearLayout) rootView, dialogCountryAustria,
          dialogCountryGermany, dialogCountrySubtitle, dialogCountrySwitzerland,
          dialogCountryTitle);
    }
    // The name comes from the resources of the view being bound, so the message shows the id as
    // resource text rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
