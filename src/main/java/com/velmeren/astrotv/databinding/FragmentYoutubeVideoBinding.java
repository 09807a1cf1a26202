/*
 * Binds the video layout: a ConstraintLayout root holding a YouTubePlayerView and an
 * AppCompatImageButton. The inflate overloads produce the root view and hand it to bind. bind
 * finds both children by id, in a fixed order, and builds the holder or throws. The player view is
 * only located and stored here; nothing in this class configures or starts playback.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentYoutubeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final YouTubePlayerView mediathekYoutubeplayer;

  @NonNull
  public final AppCompatImageButton youtubeplayerCloseFullscreenButton;

  private FragmentYoutubeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull YouTubePlayerView mediathekYoutubeplayer,
      @NonNull AppCompatImageButton youtubeplayerCloseFullscreenButton) {
    this.rootView = rootView;
    this.mediathekYoutubeplayer = mediathekYoutubeplayer;
    this.youtubeplayerCloseFullscreenButton = youtubeplayerCloseFullscreenButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root itself, which bind
    // casts; parent only shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_youtube_video, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYoutubeVideoBinding bind(@NonNull View rootView) {
    int id;
    // The player is looked up first, so if both views are missing the error names
    // mediathek_youtubeplayer.
    missingId: {
      id = R.id.mediathek_youtubeplayer;
      // The view carrying this id must be a YouTubePlayerView or a subclass; otherwise this
      // assignment throws ClassCastException.
      YouTubePlayerView mediathekYoutubeplayer = rootView.findViewById(id);
      if (mediathekYoutubeplayer == null) {
        break missingId;
      }

      id = R.id.youtubeplayer_close_fullscreen_button;
      AppCompatImageButton youtubeplayerCloseFullscreenButton = rootView.findViewById(id);
      if (youtubeplayerCloseFullscreenButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws, even when both children were
      // found.
      return new FragmentYoutubeVideoBinding((ConstraintLayout) rootView, mediathekYoutubeplayer,
          youtubeplayerCloseFullscreenButton);
    }
    // Reached only through a break, with id still set to whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
