package com.velmeren.astrotv.fragments;

/**
 * Hilt's component implements this to inject viewModel into the fragment.
 */
public interface LiveTvFragment_GeneratedInjector {
  void injectLiveTvFragment(LiveTvFragment liveTvFragment);
}
