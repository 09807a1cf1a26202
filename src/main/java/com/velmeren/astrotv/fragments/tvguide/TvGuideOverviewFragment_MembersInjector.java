package com.velmeren.astrotv.fragments.tvguide;

import com.velmeren.astrotv.presenters.TvProgramViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TvGuideOverviewFragment_MembersInjector implements MembersInjector<TvGuideOverviewFragment> {
  private final Provider<TvProgramViewModel> viewModelProvider;

  public TvGuideOverviewFragment_MembersInjector(Provider<TvProgramViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TvGuideOverviewFragment> create(
      Provider<TvProgramViewModel> viewModelProvider) {
    return new TvGuideOverviewFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TvGuideOverviewFragment instance) {
    // The provider is asked for a value on every injection; the binding's scope decides whether
    // that is a shared instance.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TvGuideOverviewFragment instance,
      TvProgramViewModel viewModel) {
    // This is a direct field write, so viewModel must not be private.
    instance.viewModel = viewModel;
  }
}
