/*
 * Wraps a nullable list of VideoModel items loaded for the meditation list.
 */
package com.velmeren.astrotv.fragments.meditation

class MeditationModel {
    //region Variables
    var videos: List<VideoModel>? = null
    //endregion

    constructor()

    constructor(videos: List<VideoModel>) {
        this.videos = videos
    }
}
