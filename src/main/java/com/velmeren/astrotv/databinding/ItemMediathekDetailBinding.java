/*
 * Binds an item layout with a RelativeLayout root, a Volley NetworkImageView for the thumbnail and
 * a title TextView. inflate produces the root and passes it to bind. bind finds both children by
 * id and builds the holder, or throws with the missing id's resource name. The holder only exposes
 * the views; loading an image into the NetworkImageView is left to the caller.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;
import com.android.volley.toolbox.NetworkImageView;

public final class ItemMediathekDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NetworkImageView playlistOverviewThumb;

  @NonNull
  public final TextView playlistOverviewTitle;

  private ItemMediathekDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull NetworkImageView playlistOverviewThumb, @NonNull TextView playlistOverviewTitle) {
    this.rootView = rootView;
    this.playlistOverviewThumb = playlistOverviewThumb;
    this.playlistOverviewTitle = playlistOverviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediathekDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller places getRoot() into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediathekDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item's own root rather than the parent, so the cast in bind sees
    // the RelativeLayout.
    View root = inflater.inflate(R.layout.item_mediathek_detail, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediathekDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same two ids also appear in the overview item layout; each binding searches only its
      // own root's tree, so the shared ids do not clash.
      id = R.id.playlist_overview_thumb;
      NetworkImageView playlistOverviewThumb = rootView.findViewById(id);
      if (playlistOverviewThumb == null) {
        break missingId;
      }

      id = R.id.playlist_overview_title;
      TextView playlistOverviewTitle = rootView.findViewById(id);
      if (playlistOverviewTitle == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new ItemMediathekDetailBinding((RelativeLayout) rootView, playlistOverviewThumb,
          playlistOverviewTitle);
    }
    // id identifies the first of the two lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
