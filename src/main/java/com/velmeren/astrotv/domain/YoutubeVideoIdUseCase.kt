/*
 * Domain contract that yields a video id as one RxJava Single.
 */
package com.velmeren.astrotv.domain

import io.reactivex.Single

interface YoutubeVideoIdUseCase {
    fun getYoutubeId(): Single<String>
}
