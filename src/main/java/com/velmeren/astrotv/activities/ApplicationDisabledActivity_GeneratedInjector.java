package com.velmeren.astrotv.activities;

/**
 * Hilt calls this to inject the fields of an ApplicationDisabledActivity.
 */
public interface ApplicationDisabledActivity_GeneratedInjector {
  void injectApplicationDisabledActivity(ApplicationDisabledActivity applicationDisabledActivity);
}
