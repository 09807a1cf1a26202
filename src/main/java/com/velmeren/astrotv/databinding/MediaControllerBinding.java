/*
 * Exposes the media controller layout's fullscreen and pause buttons as typed fields over its
 * LinearLayout root. The inflate overloads inflate the layout and hand the root to bind, which
 * finds both buttons by id and throws, naming the first one it cannot find; only when both are
 * found is an instance built.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class MediaControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton fullscreen;

  @NonNull
  public final ImageButton pause;

  private MediaControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton fullscreen,
      @NonNull ImageButton pause) {
    this.rootView = rootView;
    this.fullscreen = fullscreen;
    this.pause = pause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields the layout's own root with layout params
    // that match the parent; it is added to parent only on request, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.media_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaControllerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The fullscreen button is checked before pause, so when both are absent the message names
    // fullscreen.
    missingId: {
      id = R.id.fullscreen;
      ImageButton fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.pause;
      ImageButton pause = rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      return new MediaControllerBinding((LinearLayout) rootView, fullscreen, pause);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
