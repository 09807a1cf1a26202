package com.velmeren.astrotv.fragments;

public interface AstroTVMenuFragment_GeneratedInjector {
  /**
   * Dagger implements this to fill the fragment's injected fields.
   */
  void injectAstroTVMenuFragment(AstroTVMenuFragment astroTVMenuFragment);
}
