package com.velmeren.astrotv.activities;

/**
 * Hilt calls this to inject the fields of a LiveTVActivity.
 */
public interface LiveTVActivity_GeneratedInjector {
  void injectLiveTVActivity(LiveTVActivity liveTVActivity);
}
