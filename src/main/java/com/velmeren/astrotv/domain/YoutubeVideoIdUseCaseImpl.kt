/*
 * Passes the repository's Single through unchanged, so threading, subscription timing and errors
 * all come from the repository.
 */
package com.velmeren.astrotv.domain

import com.velmeren.astrotv.network.repos.YoutubeRepo

import io.reactivex.Single

import javax.inject.Inject

class YoutubeVideoIdUseCaseImpl @Inject constructor(
    private val youtubeRepo: YoutubeRepo
) : YoutubeVideoIdUseCase {
    override fun getYoutubeId(): Single<String> {
        return youtubeRepo.getYoutubeId()
    }
}
