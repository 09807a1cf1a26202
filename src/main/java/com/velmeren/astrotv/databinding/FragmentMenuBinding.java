/*
 * Binds the fragment_menu layout, whose root bind casts to FrameLayout, to its about button and
 * live TV button. bind looks up aboutButton and then liveTVButton under the root, and throws a
 * NullPointerException naming the first id it does not find, so a returned binding always holds
 * both buttons.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button aboutButton;

  @NonNull
  public final Button liveTVButton;

  private FragmentMenuBinding(@NonNull FrameLayout rootView, @NonNull Button aboutButton,
      @NonNull Button liveTVButton) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.liveTVButton = liveTVButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout root; the parent, when given, only supplies
    // LayoutParams before the optional addView, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // If both ids are missing, only aboutButton is reported, because its lookup runs first.
    missingId: {
      id = R.id.aboutButton;
      Button aboutButton = rootView.findViewById(id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.liveTVButton;
      Button liveTVButton = rootView.findViewById(id);
      if (liveTVButton == null) {
        break missingId;
      }

      // Both buttons were found; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new FragmentMenuBinding((FrameLayout) rootView, aboutButton, liveTVButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
