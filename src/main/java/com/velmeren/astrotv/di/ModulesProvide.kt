package com.velmeren.astrotv.di

import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil
import com.velmeren.astrotv.helper.IFirebaseRemoteConfigUtil

import dagger.Module
import dagger.Provides

@Module
class ModulesProvide {

    /**
     * Returns the object singleton, so every injection shares one instance.
     */
    @Provides
    fun firebaseRemoteConfigUtil(): IFirebaseRemoteConfigUtil {
        return FirebaseRemoteConfigUtil
    }

}
