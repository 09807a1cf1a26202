/*
 * Binds the fragment_more_tv layout, a LinearLayout root holding one ListView with id
 * more_listview. inflate inflates the layout unattached, optionally adds the root to a parent, and
 * then calls bind, which either finds the list or throws a NullPointerException naming
 * more_listview.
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

public final class FragmentMoreTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * FragmentMoreBinding binds the same id, more_listview, but inflates fragment_more; inflate here
   * always uses fragment_more_tv.
   */
  @NonNull
  public final ListView moreListview;

  private FragmentMoreTvBinding(@NonNull LinearLayout rootView, @NonNull ListView moreListview) {
    this.rootView = rootView;
    this.moreListview = moreListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate returns the layout root; parent, when non-null, only shapes its
    // LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_more_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreTvBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.more_listview;
      ListView moreListview = rootView.findViewById(id);
      if (moreListview == null) {
        break missingId;
      }

      // The list was found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new FragmentMoreTvBinding((LinearLayout) rootView, moreListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
