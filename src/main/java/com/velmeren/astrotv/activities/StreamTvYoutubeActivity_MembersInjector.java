package com.velmeren.astrotv.activities;

import com.velmeren.astrotv.presenters.LiveTvViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
public final class StreamTvYoutubeActivity_MembersInjector implements MembersInjector<StreamTvYoutubeActivity> {
  private final Provider<LiveTvViewModel> viewModelProvider;

  public StreamTvYoutubeActivity_MembersInjector(Provider<LiveTvViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<StreamTvYoutubeActivity> create(
      Provider<LiveTvViewModel> viewModelProvider) {
    return new StreamTvYoutubeActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(StreamTvYoutubeActivity instance) {
    // Each call takes a fresh value from the provider.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.velmeren.astrotv.activities.StreamTvYoutubeActivity.viewModel")
  public static void injectViewModel(StreamTvYoutubeActivity instance,
      LiveTvViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
