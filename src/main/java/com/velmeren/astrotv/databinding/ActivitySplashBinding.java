/*
 * Wraps the activity_splash layout: a FrameLayout root holding two ImageViews,
 * splashscreen_background and splashscreen_logo. inflate builds the tree from the layout resource
 * and passes it to bind, while bind can also take a tree built elsewhere. bind fills both fields
 * or throws, so a returned holder always has both images. The holder only keeps references and
 * adds no behaviour of its own.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved from the id splashscreen_background.
   */
  @NonNull
  public final ImageView splashscreenBackground;

  /**
   * Resolved from the id splashscreen_logo.
   */
  @NonNull
  public final ImageView splashscreenLogo;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView splashscreenBackground, @NonNull ImageView splashscreenLogo) {
    this.rootView = rootView;
    this.splashscreenBackground = splashscreenBackground;
    this.splashscreenLogo = splashscreenLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this point. Attaching is left to the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leads to the exception below.
    int id;
    // The background is looked up before the logo, so when both are absent the error names
    // splashscreen_background.
    missingId: {
      // findViewById searches rootView and all its descendants. The result is cast to ImageView on
      // assignment, so a view of another class under this id throws ClassCastException.
      ImageView splashscreenBackground = rootView.findViewById(R.id.splashscreen_background);
      if (splashscreenBackground == null) {
        id = R.id.splashscreen_background;
        break missingId;
      }

      ImageView splashscreenLogo = rootView.findViewById(R.id.splashscreen_logo);
      if (splashscreenLogo == null) {
        id = R.id.splashscreen_logo;
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivitySplashBinding((FrameLayout) rootView, splashscreenBackground,
          splashscreenLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
