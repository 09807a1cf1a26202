/*
 * Wraps the activity_youtube_tv layout: a LinearLayout root and one YouTubePlayerView child from
 * the androidyoutubeplayer library. The layout can be inflated here, which passes the new tree on
 * to bind, or an existing tree can go to bind directly. Either way the player view is resolved
 * once, and the holder is built only if it exists.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityYoutubeTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the id youTubePlayerView. The holder only references this player and does not
   * start or release it.
   */
  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  private ActivityYoutubeTvBinding(@NonNull LinearLayout rootView,
      @NonNull YouTubePlayerView youTubePlayerView) {
    this.rootView = rootView;
    this.youTubePlayerView = youTubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching, parent must be non-null, because addView below is called on it.
    View root = inflater.inflate(R.layout.activity_youtube_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeTvBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leads to the exception below.
    int id;
    // There is only one required view, so the only id this block can report is youTubePlayerView.
    missingId: {
      YouTubePlayerView youTubePlayerView = rootView.findViewById(R.id.youTubePlayerView);
      if (youTubePlayerView == null) {
        id = R.id.youTubePlayerView;
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityYoutubeTvBinding((LinearLayout) rootView, youTubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
