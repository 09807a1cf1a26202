/*
 * Binds a list item with a RelativeLayout root, two AppCompatTextViews for title and description,
 * and a Volley NetworkImageView thumbnail. Both inflate overloads feed the root to bind. bind
 * checks the three children in order and returns a holder only when every one is found; otherwise
 * it throws with the resource name of the first missing id.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;
import com.android.volley.toolbox.NetworkImageView;

public final class ItemMediathekOverviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView playlistOverviewDesc;

  @NonNull
  public final NetworkImageView playlistOverviewThumb;

  @NonNull
  public final AppCompatTextView playlistOverviewTitle;

  private ItemMediathekOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView playlistOverviewDesc,
      @NonNull NetworkImageView playlistOverviewThumb,
      @NonNull AppCompatTextView playlistOverviewTitle) {
    this.rootView = rootView;
    this.playlistOverviewDesc = playlistOverviewDesc;
    this.playlistOverviewThumb = playlistOverviewThumb;
    this.playlistOverviewTitle = playlistOverviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediathekOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediathekOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the item root, which bind casts; parent
    // contributes only layout params.
    View root = inflater.inflate(R.layout.item_mediathek_overview, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediathekOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Order is description, thumbnail, title. For example, with the description present but the
    // thumbnail and title absent, the error names playlist_overview_thumb.
    missingId: {
      id = R.id.playlist_overview_desc;
      // The view with this id must be an AppCompatTextView or a subclass; a plain TextView here
      // fails the assignment with ClassCastException.
      AppCompatTextView playlistOverviewDesc = rootView.findViewById(id);
      if (playlistOverviewDesc == null) {
        break missingId;
      }

      // These ids are shared with the detail item layout, and the lookup stays within this root's
      // tree.
      id = R.id.playlist_overview_thumb;
      NetworkImageView playlistOverviewThumb = rootView.findViewById(id);
      if (playlistOverviewThumb == null) {
        break missingId;
      }

      id = R.id.playlist_overview_title;
      AppCompatTextView playlistOverviewTitle = rootView.findViewById(id);
      if (playlistOverviewTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the item root is not a RelativeLayout.
      return new ItemMediathekOverviewBinding((RelativeLayout) rootView, playlistOverviewDesc,
          playlistOverviewThumb, playlistOverviewTitle);
    }
    // Only reachable after a break, so id is the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
