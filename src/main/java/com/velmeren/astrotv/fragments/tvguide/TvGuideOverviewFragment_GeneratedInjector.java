package com.velmeren.astrotv.fragments.tvguide;

public interface TvGuideOverviewFragment_GeneratedInjector {
  void injectTvGuideOverviewFragment(TvGuideOverviewFragment tvGuideOverviewFragment);
}
