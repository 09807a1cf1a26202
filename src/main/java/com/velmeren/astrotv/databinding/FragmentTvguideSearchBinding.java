/*
 * Wraps the TV guide search layout, whose LinearLayout root must contain a ListView with the id
 * program_search_list. Both inflate overloads lead to bind, which checks that single view and
 * either builds the holder or throws naming the id.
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

public final class FragmentTvguideSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView programSearchList;

  private FragmentTvguideSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ListView programSearchList) {
    this.rootView = rootView;
    this.programSearchList = programSearchList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvguideSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvguideSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the call return the layout root that bind expects, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_tvguide_search, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvguideSearchBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break can come only from program_search_list being absent, so the
    // error always names that id.
    missingId: {
      id = R.id.program_search_list;
      ListView programSearchList = rootView.findViewById(id);
      if (programSearchList == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentTvguideSearchBinding((LinearLayout) rootView, programSearchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
