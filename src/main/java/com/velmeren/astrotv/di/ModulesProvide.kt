/*
 * Supplies IFirebaseRemoteConfigUtil for activity-retained injection.
 */
package com.velmeren.astrotv.di

import com.velmeren.astrotv.helper.FirebaseRemoteConfigUtil
import com.velmeren.astrotv.helper.IFirebaseRemoteConfigUtil

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

@Module
@InstallIn(ActivityRetainedComponent::class)
class ModulesProvide {

    @Provides
    fun firebaseRemoteConfigUtil(): IFirebaseRemoteConfigUtil {
        // No constructor is called, so each injection gets the same instance that
        // AstroTVMenuFragment also reads directly.
        return FirebaseRemoteConfigUtil
    }

}
