/*
 * Binds the meditation video item: a RelativeLayout root whose tree holds nine required views
 * (four ImageViews, two TextViews and three nested RelativeLayouts). The inflate overloads pass
 * the root to bind. bind looks up all nine in a fixed order and hands them to the private
 * constructor only when every lookup succeeds. Any single missing view makes bind throw, so a
 * layout change that drops or renames one of these ids breaks every caller at bind time.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class ItemMeditationVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView meditationBtnPlay;

  @NonNull
  public final RelativeLayout meditationDescriptionLayout;

  @NonNull
  public final ImageView meditationImageViewItem;

  @NonNull
  public final TextView meditationPlaylistOverviewDesc;

  @NonNull
  public final ImageView meditationPlaylistOverviewDescCover;

  @NonNull
  public final ImageView meditationPlaylistOverviewDescThumb;

  @NonNull
  public final RelativeLayout meditationPlaylistOverviewDescThumbRl;

  @NonNull
  public final TextView meditationPlaylistOverviewTitle;

  @NonNull
  public final RelativeLayout meditationVideoLayout;

  /**
   * Takes the nine children in the same order that bind finds them; every argument is already
   * checked non-null by bind before this runs.
   */
  private ItemMeditationVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView meditationBtnPlay, @NonNull RelativeLayout meditationDescriptionLayout,
      @NonNull ImageView meditationImageViewItem, @NonNull TextView meditationPlaylistOverviewDesc,
      @NonNull ImageView meditationPlaylistOverviewDescCover,
      @NonNull ImageView meditationPlaylistOverviewDescThumb,
      @NonNull RelativeLayout meditationPlaylistOverviewDescThumbRl,
      @NonNull TextView meditationPlaylistOverviewTitle,
      @NonNull RelativeLayout meditationVideoLayout) {
    this.rootView = rootView;
    this.meditationBtnPlay = meditationBtnPlay;
    this.meditationDescriptionLayout = meditationDescriptionLayout;
    this.meditationImageViewItem = meditationImageViewItem;
    this.meditationPlaylistOverviewDesc = meditationPlaylistOverviewDesc;
    this.meditationPlaylistOverviewDescCover = meditationPlaylistOverviewDescCover;
    this.meditationPlaylistOverviewDescThumb = meditationPlaylistOverviewDescThumb;
    this.meditationPlaylistOverviewDescThumbRl = meditationPlaylistOverviewDescThumbRl;
    this.meditationPlaylistOverviewTitle = meditationPlaylistOverviewTitle;
    this.meditationVideoLayout = meditationVideoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeditationVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent; the root gets no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeditationVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item's own RelativeLayout root rather than
    // the parent, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.item_meditation_video, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeditationVideoBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in field order, and each null breaks out immediately. For example, if the
    // first four are found and meditationPlaylistOverviewDescCover is missing, the remaining four
    // are never searched and the error names the cover id.
    missingId: {
      id = R.id.meditationBtnPlay;
      // The assignment also checks the view's class: a view with this id that is not an ImageView
      // throws ClassCastException instead of reaching the null test.
      ImageView meditationBtnPlay = rootView.findViewById(id);
      if (meditationBtnPlay == null) {
        break missingId;
      }

      id = R.id.meditationDescriptionLayout;
      // The three RelativeLayout children are looked up like any other view; findViewById searches
      // the whole tree beneath the root, so nesting depth does not matter.
      RelativeLayout meditationDescriptionLayout = rootView.findViewById(id);
      if (meditationDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.meditationImageViewItem;
      ImageView meditationImageViewItem = rootView.findViewById(id);
      if (meditationImageViewItem == null) {
        break missingId;
      }

      id = R.id.meditationPlaylistOverviewDesc;
      TextView meditationPlaylistOverviewDesc = rootView.findViewById(id);
      if (meditationPlaylistOverviewDesc == null) {
        break missingId;
      }

      id = R.id.meditationPlaylistOverviewDescCover;
      ImageView meditationPlaylistOverviewDescCover = rootView.findViewById(id);
      if (meditationPlaylistOverviewDescCover == null) {
        break missingId;
      }

      id = R.id.meditationPlaylistOverviewDescThumb;
      ImageView meditationPlaylistOverviewDescThumb = rootView.findViewById(id);
      if (meditationPlaylistOverviewDescThumb == null) {
        break missingId;
      }

      // This nested layout and the thumb image inside it are separate required ids; removing
      // either one from the layout makes bind throw.
      id = R.id.meditationPlaylistOverviewDescThumbRl;
      RelativeLayout meditationPlaylistOverviewDescThumbRl = rootView.findViewById(id);
      if (meditationPlaylistOverviewDescThumbRl == null) {
        break missingId;
      }

      id = R.id.meditationPlaylistOverviewTitle;
      TextView meditationPlaylistOverviewTitle = rootView.findViewById(id);
      if (meditationPlaylistOverviewTitle == null) {
        break missingId;
      }

      id = R.id.meditationVideoLayout;
      RelativeLayout meditationVideoLayout = rootView.findViewById(id);
      if (meditationVideoLayout == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all nine children exist.
      return new ItemMeditationVideoBinding((RelativeLayout) rootView, meditationBtnPlay,
          meditationDescriptionLayout, meditationImageViewItem, meditationPlaylistOverviewDesc,
          meditationPlaylistOverviewDescCover, meditationPlaylistOverviewDescThumb,
          meditationPlaylistOverviewDescThumbRl, meditationPlaylistOverviewTitle,
          meditationVideoLayout);
    }
    // getResourceName returns the package:type/name form, e.g.
    // "com.velmeren.astrotv:id/meditationVideoLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name, so the failing view can
    // be found in the layout without decoding a numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
