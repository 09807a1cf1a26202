package com.velmeren.astrotv.domain;

import com.velmeren.astrotv.network.repos.YoutubeRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class YoutubeVideoIdUseCaseImpl_Factory implements Factory<YoutubeVideoIdUseCaseImpl> {
  private final Provider<YoutubeRepo> youtubeRepoProvider;

  public YoutubeVideoIdUseCaseImpl_Factory(Provider<YoutubeRepo> youtubeRepoProvider) {
    this.youtubeRepoProvider = youtubeRepoProvider;
  }

  @Override
  public YoutubeVideoIdUseCaseImpl get() {
    // Each get() builds a new YoutubeVideoIdUseCaseImpl and asks the provider for a YoutubeRepo,
    // so whether the repo is shared depends on how that provider is scoped.
    return newInstance(youtubeRepoProvider.get());
  }

  public static YoutubeVideoIdUseCaseImpl_Factory create(
      Provider<YoutubeRepo> youtubeRepoProvider) {
    return new YoutubeVideoIdUseCaseImpl_Factory(youtubeRepoProvider);
  }

  // Lets callers that already hold a YoutubeRepo build the use case without a provider.
  public static YoutubeVideoIdUseCaseImpl newInstance(YoutubeRepo youtubeRepo) {
    return new YoutubeVideoIdUseCaseImpl(youtubeRepo);
  }
}
