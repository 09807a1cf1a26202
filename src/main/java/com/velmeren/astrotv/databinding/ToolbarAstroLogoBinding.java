/*
 * Wraps a layout made of a single ImageView, so getRoot and toolbarAstroLogo return the same view.
 * Both inflate overloads end in bind, which checks only for a null root and casts it, with no
 * search for children.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class ToolbarAstroLogoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView toolbarAstroLogo;

  private ToolbarAstroLogoBinding(@NonNull ImageView rootView,
      @NonNull ImageView toolbarAstroLogo) {
    this.rootView = rootView;
    this.toolbarAstroLogo = toolbarAstroLogo;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarAstroLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarAstroLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached even when a parent is given, so bind sees the ImageView
    // itself; attaching with attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_astro_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarAstroLogoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView toolbarAstroLogo = (ImageView) rootView;

    return new ToolbarAstroLogoBinding((ImageView) rootView, toolbarAstroLogo);
  }
}
