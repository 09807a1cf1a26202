/*
 * Hilt bindings, scoped to the activity-retained component, that map the YouTube repository and
 * video id use case interfaces to their implementations.
 */
package com.velmeren.astrotv.di

import com.velmeren.astrotv.domain.YoutubeVideoIdUseCase
import com.velmeren.astrotv.domain.YoutubeVideoIdUseCaseImpl
import com.velmeren.astrotv.network.repos.YoutubeRepo
import com.velmeren.astrotv.network.repos.YoutubeRepoImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

@Module
@InstallIn(ActivityRetainedComponent::class)
abstract class ModulesAbstract {

    @Binds
    abstract fun youtubeRepo(youtubeRepoImpl: YoutubeRepoImpl): YoutubeRepo

    /**
     * Injecting YoutubeVideoIdUseCase builds YoutubeVideoIdUseCaseImpl, whose constructor pulls
     * YoutubeRepo through the binding above.
     */
    @Binds
    abstract fun youtubeVideoIdUseCase(youtubeVideoIdUseCase: YoutubeVideoIdUseCaseImpl): YoutubeVideoIdUseCase

}
