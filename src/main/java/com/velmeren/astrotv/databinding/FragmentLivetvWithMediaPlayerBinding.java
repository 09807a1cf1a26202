/*
 * Binds the views of the fragment_livetv_with_media_player layout to typed final fields, so
 * callers can reach them without calling findViewById themselves. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up twenty ids under that root in a fixed order,
 * casts the root to ScrollView and passes everything to the private constructor. A binding is
 * built only after every lookup has succeeded, so each field is non-null; if an id is not found,
 * bind instead throws a NullPointerException that names it.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.customview.AspectFitRelativeLayout;

public final class FragmentLivetvWithMediaPlayerBinding implements ViewBinding {
  /**
   * The layout root, which bind cast to ScrollView; callers reach it only through getRoot, while
   * the child views below are public fields.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView callNowPriceText;

  @NonNull
  public final TextView callNowText;

  @NonNull
  public final ImageView liveTvCallIc;

  @NonNull
  public final TextView liveTvRules;

  @NonNull
  public final LinearLayout liveTvVideoRoot;

  /**
   * Declared with the app's AspectFitRelativeLayout type, so the view with id livetv_aspectfit
   * must be that class or a subclass, or the implicit cast of the findViewById result in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AspectFitRelativeLayout livetvAspectfit;

  @NonNull
  public final ImageView livetvCallCountryIc;

  @NonNull
  public final LinearLayout livetvCallNowBtn;

  @NonNull
  public final RelativeLayout livetvCallNowContainer;

  @NonNull
  public final TextView livetvPrograminfoAirtime;

  @NonNull
  public final RelativeLayout livetvPrograminfoContainer;

  @NonNull
  public final ImageView livetvPrograminfoOnair;

  @NonNull
  public final TextView livetvPrograminfoShortText;

  @NonNull
  public final TextView livetvPrograminfoTitle;

  @NonNull
  public final ProgressBar livetvProgress;

  @NonNull
  public final ImageView nosignalPlaceholder;

  @NonNull
  public final SurfaceView videoSurface;

  @NonNull
  public final FrameLayout videoSurfaceContainer;

  /**
   * Typed only as View, so callers get just the View API for the ids view and view2, whatever
   * widget the layout puts there.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only way to build an instance; it stores each reference it is given in
   * the matching field and does no checks of its own.
   */
  private FragmentLivetvWithMediaPlayerBinding(@NonNull ScrollView rootView,
      @NonNull TextView callNowPriceText, @NonNull TextView callNowText,
      @NonNull ImageView liveTvCallIc, @NonNull TextView liveTvRules,
      @NonNull LinearLayout liveTvVideoRoot,
      @NonNull AspectFitRelativeLayout livetvAspectfit, @NonNull ImageView livetvCallCountryIc,
      @NonNull LinearLayout livetvCallNowBtn, @NonNull RelativeLayout livetvCallNowContainer,
      @NonNull TextView livetvPrograminfoAirtime,
      @NonNull RelativeLayout livetvPrograminfoContainer, @NonNull ImageView livetvPrograminfoOnair,
      @NonNull TextView livetvPrograminfoShortText, @NonNull TextView livetvPrograminfoTitle,
      @NonNull ProgressBar livetvProgress, @NonNull ImageView nosignalPlaceholder,
      @NonNull SurfaceView videoSurface, @NonNull FrameLayout videoSurfaceContainer,
      @NonNull View view, @NonNull View view2) {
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
    this.videoSurface = videoSurface;
    this.videoSurfaceContainer = videoSurfaceContainer;
    this.view = view;
    this.view2 = view2;
  }

  /**
   * Narrows the ViewBinding return type from View to ScrollView, the same object bind cast, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; under LayoutInflater rules a null parent means the layout_
   * attributes on the layout root are not applied, so use the three-argument form when the
   * eventual parent is known.
   */
  @NonNull
  public static FragmentLivetvWithMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivetvWithMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself rather than
    // the parent; parent is still passed so the root gets LayoutParams of the parent's kind, and
    // attaching is left to the next lines.
    View root = inflater.inflate(R.layout.fragment_livetv_with_media_player, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivetvWithMediaPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Ids are checked in this order, so when several are missing the error names the first one.
    // For example, if livetv_call_now_btn is absent, the seven lookups before it succeed, id still
    // holds R.id.livetv_call_now_btn at the break, and the message ends in that id's resource
    // name.
    missingId: {
      id = R.id.call_now_price_text;
      // findViewById searches rootView and its descendants, and its generic result is cast to the
      // declared type on assignment, so a view that has the right id but a different class fails
      // with ClassCastException rather than at this null check.
      TextView callNowPriceText = rootView.findViewById(id);
      if (callNowPriceText == null) {
        break missingId;
      }

      id = R.id.call_now_text;
      TextView callNowText = rootView.findViewById(id);
      if (callNowText == null) {
        break missingId;
      }

      id = R.id.live_tv_call_ic;
      ImageView liveTvCallIc = rootView.findViewById(id);
      if (liveTvCallIc == null) {
        break missingId;
      }

      id = R.id.live_tv_rules;
      TextView liveTvRules = rootView.findViewById(id);
      if (liveTvRules == null) {
        break missingId;
      }

      id = R.id.live_tv_video_root;
      LinearLayout liveTvVideoRoot = rootView.findViewById(id);
      if (liveTvVideoRoot == null) {
        break missingId;
      }

      id = R.id.livetv_aspectfit;
      AspectFitRelativeLayout livetvAspectfit = rootView.findViewById(id);
      if (livetvAspectfit == null) {
        break missingId;
      }

      id = R.id.livetv_call_country_ic;
      ImageView livetvCallCountryIc = rootView.findViewById(id);
      if (livetvCallCountryIc == null) {
        break missingId;
      }

      id = R.id.livetv_call_now_btn;
      LinearLayout livetvCallNowBtn = rootView.findViewById(id);
      if (livetvCallNowBtn == null) {
        break missingId;
      }

      id = R.id.livetv_call_now_container;
      RelativeLayout livetvCallNowContainer = rootView.findViewById(id);
      if (livetvCallNowContainer == null) {
        break missingId;
      }

      id = R.id.livetv_programinfo_airtime;
      TextView livetvPrograminfoAirtime = rootView.findViewById(id);
      if (livetvPrograminfoAirtime == null) {
        break missingId;
      }

      id = R.id.livetv_programinfo_container;
      RelativeLayout livetvPrograminfoContainer = rootView.findViewById(id);
      if (livetvPrograminfoContainer == null) {
        break missingId;
      }

      id = R.id.livetv_programinfo_onair;
      ImageView livetvPrograminfoOnair = rootView.findViewById(id);
      if (livetvPrograminfoOnair == null) {
        break missingId;
      }

      id = R.id.livetv_programinfo_shortText;
      TextView livetvPrograminfoShortText = rootView.findViewById(id);
      if (livetvPrograminfoShortText == null) {
        break missingId;
      }

      id = R.id.livetv_programinfo_title;
      TextView livetvPrograminfoTitle = rootView.findViewById(id);
      if (livetvPrograminfoTitle == null) {
        break missingId;
      }

      id = R.id.livetv_progress;
      ProgressBar livetvProgress = rootView.findViewById(id);
      if (livetvProgress == null) {
        break missingId;
      }

      id = R.id.nosignal_placeholder;
      ImageView nosignalPlaceholder = rootView.findViewById(id);
      if (nosignalPlaceholder == null) {
        break missingId;
      }

      id = R.id.videoSurface;
      SurfaceView videoSurface = rootView.findViewById(id);
      if (videoSurface == null) {
        break missingId;
      }

      id = R.id.videoSurfaceContainer;
      FrameLayout videoSurfaceContainer = rootView.findViewById(id);
      if (videoSurfaceContainer == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only after all twenty lookups have found their view; the root itself must be a
      // ScrollView or this cast throws ClassCastException.
      return new FragmentLivetvWithMediaPlayerBinding((ScrollView) rootView, callNowPriceText,
          callNowText, liveTvCallIc, liveTvRules, liveTvVideoRoot, livetvAspectfit,
          livetvCallCountryIc, livetvCallNowBtn, livetvCallNowContainer, livetvPrograminfoAirtime,
          livetvPrograminfoContainer, livetvPrograminfoOnair, livetvPrograminfoShortText,
          livetvPrograminfoTitle, livetvProgress, nosignalPlaceholder, videoSurface,
          videoSurfaceContainer, view, view2);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
