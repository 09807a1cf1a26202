package com.velmeren.astrotv.fragments;

import com.velmeren.astrotv.presenters.LiveTvViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveTvFragment_MembersInjector implements MembersInjector<LiveTvFragment> {
  private final Provider<LiveTvViewModel> viewModelProvider;

  public LiveTvFragment_MembersInjector(Provider<LiveTvViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LiveTvFragment> create(
      Provider<LiveTvViewModel> viewModelProvider) {
    return new LiveTvFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LiveTvFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  // Writes the field directly, which is why viewModel cannot be private or final.
  public static void injectViewModel(LiveTvFragment instance, LiveTvViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
