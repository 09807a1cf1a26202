package com.velmeren.astrotv.activities;

/**
 * Hilt calls this to inject the fields of an AboutActivity.
 */
public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
