/*
 * Wraps the blocking service call in a Single, so the call runs only when something subscribes.
 */
package com.velmeren.astrotv.network.repos

import com.velmeren.astrotv.network.services.YoutubeIdService
import io.reactivex.Single
import javax.inject.Inject

class YoutubeRepoImpl @Inject constructor() : YoutubeRepo {

    override fun getYoutubeId(youtubeIdService: YoutubeIdService): Single<String> {
        // A throw from fetchYoutubeId reaches subscribers through onError.
        return Single.create { emitter -> emitter.onSuccess(youtubeIdService.fetchYoutubeId()) }
    }
}
