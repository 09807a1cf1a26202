package com.velmeren.astrotv.fragments;

import com.velmeren.astrotv.presenters.LiveTvViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AstroTVMenuFragment_MembersInjector implements MembersInjector<AstroTVMenuFragment> {
  private final Provider<LiveTvViewModel> viewModelProvider;

  public AstroTVMenuFragment_MembersInjector(Provider<LiveTvViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AstroTVMenuFragment> create(
      Provider<LiveTvViewModel> viewModelProvider) {
    return new AstroTVMenuFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AstroTVMenuFragment instance) {
    // The provider is asked on every call, so each injection gets whatever instance it yields at
    // that moment.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AstroTVMenuFragment instance, LiveTvViewModel viewModel) {
    // Assigns the field directly, so viewModel must not be private; repeated injection overwrites
    // it.
    instance.viewModel = viewModel;
  }
}
