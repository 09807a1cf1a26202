package com.velmeren.astrotv.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

public class FullScreenHelper {
  private Activity context;

  public FullScreenHelper(Activity context) {
    this.context = context;
  }

  /**
   * Enters fullscreen and hides the given views.
   *
   * @param isLandscape, Activity is on landscape orientation or not.
   * @param views Any number of views to hide.
   */
  public void enterFullScreen(boolean isLandscape, View... views) {
    // Orientation is not touched on entry; isLandscape only has an effect in exitFullScreen.
    hideSystemUi(this.context.getWindow().getDecorView());

    // Null entries are skipped, so callers may pass views absent from the current layout.
    for (View v : views) {
      // For any views that you want to remove.
      if (v != null) {
        v.setVisibility(View.GONE);
        v.invalidate();
      }
    }
  }

  /**
   * Leaves fullscreen and shows the given views again.
   *
   * @param isLandscape, if true the activity is set to landscape orientation.
   * @param views Any number of views to show.
   */
  public void exitFullScreen(boolean isLandscape, View... views) {
    showSystemUi(this.context.getWindow().getDecorView());
    // Only forces landscape; false leaves the requested orientation unchanged.
    if (isLandscape)
      this.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    for (View v : views) {
      if (v != null) {
        v.setVisibility(View.VISIBLE);
        v.invalidate();
      }

    }
  }

  /**
   * Hide the navigation bar, action bar, etc.
   */
  private void hideSystemUi(View decorView) {
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // Set the content to appear under the system bars so that the
        // content doesn't resize when the system bars hide and
        // show.
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // Hide navigation bar
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN); // Hide status bar
  }

  /**
   * Show the navigation bar, action bar, etc.
   */
  private void showSystemUi(View decorView) {
    // Setting LAYOUT_STABLE alone clears every hide flag set in hideSystemUi, which brings both
    // bars back while layout insets stay stable.
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
  }
}
