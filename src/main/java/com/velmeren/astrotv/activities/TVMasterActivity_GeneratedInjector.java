package com.velmeren.astrotv.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TVMasterActivity_GeneratedInjector {
  void injectTVMasterActivity(TVMasterActivity tVMasterActivity);
}
