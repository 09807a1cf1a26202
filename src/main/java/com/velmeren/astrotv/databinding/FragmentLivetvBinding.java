/*
 * Wraps the fragment_livetv layout, the largest of these holders. It exposes the call-now
 * controls, the program info panel, a progress bar, a no-signal image, a video surface container,
 * a YouTubePlayerView and two plain Views. The root is kept as a plain View, so no cast is applied
 * to it. bind makes nineteen lookups in fixed order and stops at the first missing id.
 * liveTvVideoRoot is not looked up: bind passes the root itself into that slot, so it and
 * getRoot() return the same object. Every field is final and non-null once the holder exists.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.customview.AspectFitRelativeLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentLivetvBinding implements ViewBinding {
  /**
   * Typed as View, so any root class is accepted and getRoot() needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView callNowPriceText;

  @NonNull
  public final AppCompatTextView callNowText;

  @NonNull
  public final AppCompatImageView liveTvCallIc;

  @NonNull
  public final AppCompatTextView liveTvRules;

  /**
   * Holds the same object as rootView, because bind passes the root into this slot rather than
   * searching for a child.
   */
  @NonNull
  public final View liveTvVideoRoot;

  /**
   * Uses the app's own AspectFitRelativeLayout class, so the view with id livetv_aspectfit must be
   * that type.
   */
  @NonNull
  public final AspectFitRelativeLayout livetvAspectfit;

  @NonNull
  public final AppCompatImageView livetvCallCountryIc;

  @NonNull
  public final LinearLayout livetvCallNowBtn;

  /**
   * Typed as plain View, so any widget carrying livetv_call_now_container satisfies the lookup.
   */
  @NonNull
  public final View livetvCallNowContainer;

  @NonNull
  public final AppCompatTextView livetvPrograminfoAirtime;

  @NonNull
  public final RelativeLayout livetvPrograminfoContainer;

  @NonNull
  public final AppCompatImageView livetvPrograminfoOnair;

  @NonNull
  public final AppCompatTextView livetvPrograminfoShortText;

  @NonNull
  public final AppCompatTextView livetvPrograminfoTitle;

  @NonNull
  public final ProgressBar livetvProgress;

  @NonNull
  public final AppCompatImageView nosignalPlaceholder;

  @NonNull
  public final FrameLayout videoSurfaceContainer;

  /**
   * view and view2 are plain Views found by the ids view and view2; their widget class does not
   * matter to the binding.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * The YouTube player instance in this layout. It is separate from videoSurfaceContainer, and
   * both are required.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Many parameters share a type, such as several AppCompatTextViews and several plain Views, so a
   * swap would still compile. The call in bind must keep this exact order, including rootView
   * passed again as liveTvVideoRoot in the sixth position.
   */
  private FragmentLivetvBinding(@NonNull View rootView,
      @NonNull AppCompatTextView callNowPriceText, @NonNull AppCompatTextView callNowText,
      @NonNull AppCompatImageView liveTvCallIc, @NonNull AppCompatTextView liveTvRules,
      @NonNull View liveTvVideoRoot, @NonNull AspectFitRelativeLayout livetvAspectfit,
      @NonNull AppCompatImageView livetvCallCountryIc, @NonNull LinearLayout livetvCallNowBtn,
      @NonNull View livetvCallNowContainer, @NonNull AppCompatTextView livetvPrograminfoAirtime,
      @NonNull RelativeLayout livetvPrograminfoContainer,
      @NonNull AppCompatImageView livetvPrograminfoOnair,
      @NonNull AppCompatTextView livetvPrograminfoShortText,
      @NonNull AppCompatTextView livetvPrograminfoTitle, @NonNull ProgressBar livetvProgress,
      @NonNull AppCompatImageView nosignalPlaceholder, @NonNull FrameLayout videoSurfaceContainer,
      @NonNull View view, @NonNull View view2, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.callNowPriceText = callNowPriceText;
    this.callNowText = callNowText;
    this.liveTvCallIc = liveTvCallIc;
    this.liveTvRules = liveTvRules;
    this.liveTvVideoRoot = liveTvVideoRoot;
    this.livetvAspectfit = livetvAspectfit;
    this.livetvCallCountryIc = livetvCallCountryIc;
    this.livetvCallNowBtn = livetvCallNowBtn;
    this.livetvCallNowContainer = livetvCallNowContainer;
    this.livetvPrograminfoAirtime = livetvPrograminfoAirtime;
    this.livetvPrograminfoContainer = livetvPrograminfoContainer;
    this.livetvPrograminfoOnair = livetvPrograminfoOnair;
    this.livetvPrograminfoShortText = livetvPrograminfoShortText;
    this.livetvPrograminfoTitle = livetvPrograminfoTitle;
    this.livetvProgress = livetvProgress;
    this.nosignalPlaceholder = nosignalPlaceholder;
    this.videoSurfaceContainer = videoSurfaceContainer;
    this.view = view;
    this.view2 = view2;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivetvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivetvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, is only used for layout params. With attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_livetv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivetvBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leads to the exception below.
    int id;
    // Nineteen ids are checked in the order below; only the first absent one is reported, even if
    // later ones are also missing.
    missingId: {
      // findViewById returns the match cast to the declared type, so an id that exists on a
      // different widget class throws ClassCastException here rather than being reported as
      // missing.
      AppCompatTextView callNowPriceText = rootView.findViewById(R.id.call_now_price_text);
      if (callNowPriceText == null) {
        id = R.id.call_now_price_text;
        break missingId;
      }

      AppCompatTextView callNowText = rootView.findViewById(R.id.call_now_text);
      if (callNowText == null) {
        id = R.id.call_now_text;
        break missingId;
      }

      AppCompatImageView liveTvCallIc = rootView.findViewById(R.id.live_tv_call_ic);
      if (liveTvCallIc == null) {
        id = R.id.live_tv_call_ic;
        break missingId;
      }

      AppCompatTextView liveTvRules = rootView.findViewById(R.id.live_tv_rules);
      if (liveTvRules == null) {
        id = R.id.live_tv_rules;
        break missingId;
      }

      // livetv_aspectfit must exist and be an AspectFitRelativeLayout; a plain RelativeLayout with
      // this id fails the cast.
      AspectFitRelativeLayout livetvAspectfit = rootView.findViewById(R.id.livetv_aspectfit);
      if (livetvAspectfit == null) {
        id = R.id.livetv_aspectfit;
        break missingId;
      }

      AppCompatImageView livetvCallCountryIc = rootView.findViewById(R.id.livetv_call_country_ic);
      if (livetvCallCountryIc == null) {
        id = R.id.livetv_call_country_ic;
        break missingId;
      }

      LinearLayout livetvCallNowBtn = rootView.findViewById(R.id.livetv_call_now_btn);
      if (livetvCallNowBtn == null) {
        id = R.id.livetv_call_now_btn;
        break missingId;
      }

      // A plain View lookup, so only the id's presence is checked, not its class.
      View livetvCallNowContainer = rootView.findViewById(R.id.livetv_call_now_container);
      if (livetvCallNowContainer == null) {
        id = R.id.livetv_call_now_container;
        break missingId;
      }

      AppCompatTextView livetvPrograminfoAirtime = rootView.findViewById(R.id.livetv_programinfo_airtime);
      if (livetvPrograminfoAirtime == null) {
        id = R.id.livetv_programinfo_airtime;
        break missingId;
      }

      RelativeLayout livetvPrograminfoContainer = rootView.findViewById(R.id.livetv_programinfo_container);
      if (livetvPrograminfoContainer == null) {
        id = R.id.livetv_programinfo_container;
        break missingId;
      }

      AppCompatImageView livetvPrograminfoOnair = rootView.findViewById(R.id.livetv_programinfo_onair);
      if (livetvPrograminfoOnair == null) {
        id = R.id.livetv_programinfo_onair;
        break missingId;
      }

      AppCompatTextView livetvPrograminfoShortText = rootView.findViewById(R.id.livetv_programinfo_shortText);
      if (livetvPrograminfoShortText == null) {
        id = R.id.livetv_programinfo_shortText;
        break missingId;
      }

      AppCompatTextView livetvPrograminfoTitle = rootView.findViewById(R.id.livetv_programinfo_title);
      if (livetvPrograminfoTitle == null) {
        id = R.id.livetv_programinfo_title;
        break missingId;
      }

      ProgressBar livetvProgress = rootView.findViewById(R.id.livetv_progress);
      if (livetvProgress == null) {
        id = R.id.livetv_progress;
        break missingId;
      }

      AppCompatImageView nosignalPlaceholder = rootView.findViewById(R.id.nosignal_placeholder);
      if (nosignalPlaceholder == null) {
        id = R.id.nosignal_placeholder;
        break missingId;
      }

      FrameLayout videoSurfaceContainer = rootView.findViewById(R.id.videoSurfaceContainer);
      if (videoSurfaceContainer == null) {
        id = R.id.videoSurfaceContainer;
        break missingId;
      }

      // view and view2 accept any widget class, so they fail only when the id is absent.
      View view = rootView.findViewById(R.id.view);
      if (view == null) {
        id = R.id.view;
        break missingId;
      }

      View view2 = rootView.findViewById(R.id.view2);
      if (view2 == null) {
        id = R.id.view2;
        break missingId;
      }

      // The last check: youtube_player_view is reported only if all eighteen earlier ids were
      // found.
      YouTubePlayerView youtubePlayerView = rootView.findViewById(R.id.youtube_player_view);
      if (youtubePlayerView == null) {
        id = R.id.youtube_player_view;
        break missingId;
      }

      // The sixth argument is rootView, which fills liveTvVideoRoot; no cast is needed, because
      // the root field is a plain View.
      return new FragmentLivetvBinding(rootView, callNowPriceText, callNowText, liveTvCallIc,
          liveTvRules, rootView, livetvAspectfit, livetvCallCountryIc, livetvCallNowBtn,
          livetvCallNowContainer, livetvPrograminfoAirtime, livetvPrograminfoContainer,
          livetvPrograminfoOnair, livetvPrograminfoShortText, livetvPrograminfoTitle, livetvProgress,
          nosignalPlaceholder, videoSurfaceContainer, view, view2, youtubePlayerView);
    }
    // The message names the missing id in resource form, taken from the resources of the view
    // being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
