/*
 * Wraps a layout made of one TextView, exposed both as the root and as toolbarAstroText. Callers
 * go through inflate, which attaches the root to the parent only when asked, or call bind directly
 * on an inflated view.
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

public final class ToolbarAstroTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView toolbarAstroText;

  private ToolbarAstroTextBinding(@NonNull TextView rootView, @NonNull TextView toolbarAstroText) {
    this.rootView = rootView;
    this.toolbarAstroText = toolbarAstroText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAstroTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAstroTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_astro_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAstroTextBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast unchanged and be stored; with it, a null
    // root fails here with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView toolbarAstroText = (TextView) rootView;

    return new ToolbarAstroTextBinding((TextView) rootView, toolbarAstroText);
  }
}
