package com.velmeren.astrotv.activities;

import com.velmeren.astrotv.presenters.TvProgramViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<TvProgramViewModel> viewModelProvider;

  public SplashActivity_MembersInjector(Provider<TvProgramViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<TvProgramViewModel> viewModelProvider) {
    return new SplashActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Each call takes a fresh value from the provider.
    injectViewModel(instance, viewModelProvider.get());
  }

  @InjectedFieldSignature("com.velmeren.astrotv.activities.SplashActivity.viewModel")
  public static void injectViewModel(SplashActivity instance, TvProgramViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
