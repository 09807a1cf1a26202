package com.velmeren.astrotv.di;

import com.velmeren.astrotv.helper.IFirebaseRemoteConfigUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for IFirebaseRemoteConfigUtil. It holds no instance itself; every get() calls the
 * module method again.
 */
public final class ModulesProvide_FirebaseRemoteConfigUtilFactory implements Factory<IFirebaseRemoteConfigUtil> {
  private final ModulesProvide module;

  public ModulesProvide_FirebaseRemoteConfigUtilFactory(ModulesProvide module) {
    this.module = module;
  }

  @Override
  public IFirebaseRemoteConfigUtil get() {
    return firebaseRemoteConfigUtil(module);
  }

  public static ModulesProvide_FirebaseRemoteConfigUtilFactory create(ModulesProvide module) {
    return new ModulesProvide_FirebaseRemoteConfigUtilFactory(module);
  }

  public static IFirebaseRemoteConfigUtil firebaseRemoteConfigUtil(ModulesProvide instance) {
    // The binding is not nullable, so a null from the module method throws NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(instance.firebaseRemoteConfigUtil());
  }
}
