/*
 * Wraps the activity_base_drawer layout, whose root is a LinearLayout, and exposes its FrameLayout
 * container and its DrawerLayout. The inflate overloads funnel into bind, which looks both
 * children up under the root and refuses to build the holder unless both exist. After construction
 * the three references are fixed, so callers can read the public fields without null checks.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class ActivityBaseDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Resolved from the id drawer_layout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityBaseDrawerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.container = container;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, if given, only shapes layout
    // params, and attachToParent then decides whether addView runs. A true flag with a null parent
    // is not supported.
    View root = inflater.inflate(R.layout.activity_base_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseDrawerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing leads to the exception below.
    int id;
    // Lookups run in field order, container first, so if both ids are missing only container
    // appears in the message.
    missingId: {
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      DrawerLayout drawerLayout = rootView.findViewById(R.id.drawer_layout);
      if (drawerLayout == null) {
        id = R.id.drawer_layout;
        break missingId;
      }

      // A root of any class other than LinearLayout makes this cast throw ClassCastException.
      return new ActivityBaseDrawerBinding((LinearLayout) rootView, container, drawerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
