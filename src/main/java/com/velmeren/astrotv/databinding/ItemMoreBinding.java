/*
 * Binds a layout whose root is itself a TextView with no child views to look up, so the holder
 * exposes only getRoot. inflate creates the view, and bind checks it for null and casts it to
 * TextView.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

import java.util.Objects;

public final class ItemMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemMoreBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must place the TextView into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the TextView root itself, which is what the cast in bind
    // needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_more, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path; a null root throws NullPointerException
    // with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // Fails with ClassCastException unless the layout root is a TextView or a subclass.
    return new ItemMoreBinding((TextView) rootView);
  }
}
