/*
 * Contract for obtaining a YouTube id asynchronously as a single-value Rx stream.
 */
package com.velmeren.astrotv.network.repos

import com.velmeren.astrotv.network.services.YoutubeIdService
import io.reactivex.Single

interface YoutubeRepo {

    fun getYoutubeId(youtubeIdService: YoutubeIdService = YoutubeIdService) : Single<String>
}
