/*
 * Holds typed references to the TV guide overview layout: a LinearLayout root, the
 * program_day_list LinearLayout, a ListView, a SwipeRefreshLayout and a ProgressBar. Either
 * inflate overload leads to bind. bind searches beneath the root for each of the four children and
 * builds the holder only when all are present; otherwise it throws with the resource name of the
 * first missing id.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class FragmentTvguideOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout programDayList;

  @NonNull
  public final ListView programPreviewList;

  @NonNull
  public final SwipeRefreshLayout programSwipeRefreshWrapper;

  @NonNull
  public final ProgressBar tvGuideProgress;

  private FragmentTvguideOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout programDayList, @NonNull ListView programPreviewList,
      @NonNull SwipeRefreshLayout programSwipeRefreshWrapper,
      @NonNull ProgressBar tvGuideProgress) {
    this.rootView = rootView;
    this.programDayList = programDayList;
    this.programPreviewList = programPreviewList;
    this.programSwipeRefreshWrapper = programSwipeRefreshWrapper;
    this.tvGuideProgress = tvGuideProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentTvguideOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvguideOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, which bind casts to
    // LinearLayout; with true it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_tvguide_overview, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvguideOverviewBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and all of its descendants, so each view may sit at any
    // depth, including inside the swipe-refresh wrapper.
    missingId: {
      id = R.id.program_day_list;
      // Each assignment also checks the found view's class: a view with this id that is not a
      // LinearLayout throws ClassCastException rather than reaching the null test.
      LinearLayout programDayList = rootView.findViewById(id);
      if (programDayList == null) {
        break missingId;
      }

      id = R.id.program_preview_list;
      ListView programPreviewList = rootView.findViewById(id);
      if (programPreviewList == null) {
        break missingId;
      }

      id = R.id.program_swipe_refresh_wrapper;
      SwipeRefreshLayout programSwipeRefreshWrapper = rootView.findViewById(id);
      if (programSwipeRefreshWrapper == null) {
        break missingId;
      }

      id = R.id.tv_guide_progress;
      ProgressBar tvGuideProgress = rootView.findViewById(id);
      if (tvGuideProgress == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type fails this cast even though all four
      // children exist.
      return new FragmentTvguideOverviewBinding((LinearLayout) rootView, programDayList,
          programPreviewList, programSwipeRefreshWrapper, tvGuideProgress);
    }
    // id is the last id tried, for instance R.id.tv_guide_progress when only the progress bar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
