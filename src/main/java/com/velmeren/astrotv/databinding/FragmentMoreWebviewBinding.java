/*
 * Binds the fragment_more_webview layout, whose root is itself the WebView. bind does no id
 * lookup: it checks rootView for null, casts it to WebView and stores that one object as both
 * rootView and moreWebview, so getRoot() and moreWebview return the same view.
 */
package com.velmeren.astrotv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velmeren.astrotv.R;

public final class FragmentMoreWebviewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView moreWebview;

  private FragmentMoreWebviewBinding(@NonNull WebView rootView, @NonNull WebView moreWebview) {
    this.rootView = rootView;
    this.moreWebview = moreWebview;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the WebView itself; parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_more_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreWebviewBinding bind(@NonNull View rootView) {
    // An explicit null check, because no findViewById call runs here that would fail first; the
    // message names the parameter.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // Any root that is not a WebView throws ClassCastException here.
    WebView moreWebview = (WebView) rootView;

    return new FragmentMoreWebviewBinding((WebView) rootView, moreWebview);
  }
}
