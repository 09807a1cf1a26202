/*
 * Wraps the fragment_livetv_tv layout: a FrameLayout root holding a platform VideoView and a
 * FrameLayout named youTubuPlayerFragmentLayout. inflate builds the tree and hands it to bind, and
 * bind can also take an existing tree. Both children must be present, or bind throws before any
 * holder exists. The holder only stores references; video playback and the frame's contents are
 * handled elsewhere.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class FragmentLivetvTvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The platform VideoView resolved from the id videoView.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * Resolved from the id youTubuPlayerFragmentLayout, spelled exactly that way in the resource id
   * as well.
   */
  @NonNull
  public final FrameLayout youTubuPlayerFragmentLayout;

  private FragmentLivetvTvBinding(@NonNull FrameLayout rootView, @NonNull VideoView videoView,
      @NonNull FrameLayout youTubuPlayerFragmentLayout) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.youTubuPlayerFragmentLayout = youTubuPlayerFragmentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivetvTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivetvTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below attaches the tree, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_livetv_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivetvTvBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leads to the exception below.
    int id;
    // videoView is checked first, so if both ids are absent the message names videoView.
    missingId: {
      VideoView videoView = rootView.findViewById(R.id.videoView);
      if (videoView == null) {
        id = R.id.videoView;
        break missingId;
      }

      // The match is cast to FrameLayout on assignment, so another widget type under this id
      // throws ClassCastException.
      FrameLayout youTubuPlayerFragmentLayout = rootView.findViewById(R.id.youTubuPlayerFragmentLayout);
      if (youTubuPlayerFragmentLayout == null) {
        id = R.id.youTubuPlayerFragmentLayout;
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentLivetvTvBinding((FrameLayout) rootView, videoView,
          youTubuPlayerFragmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
