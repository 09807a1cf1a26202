/*
 * Binds the fragment_navigation_drawer layout, a LinearLayout root with one ListView whose id is
 * navigation_drawer_list. Both inflate overloads inflate the layout unattached, optionally add the
 * root to a parent, and call bind. bind looks the list up under the root and either builds the
 * binding or throws a NullPointerException that carries the id's resource name.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class FragmentNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView navigationDrawerList;

  private FragmentNavigationDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ListView navigationDrawerList) {
    this.rootView = rootView;
    this.navigationDrawerList = navigationDrawerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout root are not applied, and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate returns the layout root; parent, when non-null, only shapes its
    // LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.navigation_drawer_list;
      ListView navigationDrawerList = rootView.findViewById(id);
      if (navigationDrawerList == null) {
        break missingId;
      }

      // The list was found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new FragmentNavigationDrawerBinding((LinearLayout) rootView, navigationDrawerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
