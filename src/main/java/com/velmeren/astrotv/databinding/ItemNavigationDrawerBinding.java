/*
 * Binds the navigation drawer item: a LinearLayout root holding one TextView with the id
 * drawer_text. inflate produces the root and hands it to bind. bind finds the text view and builds
 * the holder, or throws naming the missing id.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class ItemNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drawerText;

  private ItemNavigationDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView drawerText) {
    this.rootView = rootView;
    this.drawerText = drawerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item's LinearLayout root rather than the parent, which the
    // cast in bind relies on.
    View root = inflater.inflate(R.layout.item_navigation_drawer, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavigationDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup, so a break always means drawer_text is absent from the tree beneath the
    // root.
    missingId: {
      id = R.id.drawer_text;
      TextView drawerText = rootView.findViewById(id);
      if (drawerText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though
      // drawer_text was found.
      return new ItemNavigationDrawerBinding((LinearLayout) rootView, drawerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
