/*
 * Binds the fragment_mediathek layout. bind looks up the list, the progress bar and the
 * SwipyRefreshLayout under the given root, casts the root to RelativeLayout, and builds the
 * binding only when all three are found. Both inflate overloads end in bind, so an instance never
 * holds a null view; a missing id ends in a NullPointerException that names it.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public final class FragmentMediathekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView mediathekPlaylistList;

  @NonNull
  public final ProgressBar mediathekProgressbar;

  /**
   * Typed with the SwipyRefreshLayout library class, so the view with id mediathek_swipy_refresh
   * must be that class or a subclass, or the implicit cast of the findViewById result throws
   * ClassCastException.
   */
  @NonNull
  public final SwipyRefreshLayout mediathekSwipyRefresh;

  private FragmentMediathekBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView mediathekPlaylistList, @NonNull ProgressBar mediathekProgressbar,
      @NonNull SwipyRefreshLayout mediathekSwipyRefresh) {
    this.rootView = rootView;
    this.mediathekPlaylistList = mediathekPlaylistList;
    this.mediathekProgressbar = mediathekProgressbar;
    this.mediathekSwipyRefresh = mediathekSwipyRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediathekBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout root are not applied, and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediathekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand, so root is always the layout's own root; parent only
    // supplies LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mediathek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediathekBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // The lookup order (list, then progress bar, then refresh layout) decides which id the error
    // names when more than one is missing.
    missingId: {
      id = R.id.mediathek_playlist_list;
      ListView mediathekPlaylistList = rootView.findViewById(id);
      if (mediathekPlaylistList == null) {
        break missingId;
      }

      id = R.id.mediathek_progressbar;
      ProgressBar mediathekProgressbar = rootView.findViewById(id);
      if (mediathekProgressbar == null) {
        break missingId;
      }

      id = R.id.mediathek_swipy_refresh;
      SwipyRefreshLayout mediathekSwipyRefresh = rootView.findViewById(id);
      if (mediathekSwipyRefresh == null) {
        break missingId;
      }

      // All three views were found; the root must still be a RelativeLayout or this cast throws
      // ClassCastException.
      return new FragmentMediathekBinding((RelativeLayout) rootView, mediathekPlaylistList,
          mediathekProgressbar, mediathekSwipyRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
