/*
 * Holds one video record; constructor fields come from database values, while body fields such as
 * videoId, available, availableDate and thumbnails are filled in afterwards by the loading code.
 */
package com.velmeren.astrotv.fragments.meditation

import java.util.Date

data class VideoModel(
    var chapter: String? = null,
    var dateAvailable: String? = null,
    var description: String? = null,
    private val isEnabled: Boolean? = null,
    private val isFree: Boolean? = null,
    var title: String? = null,
) {
    var paid: Boolean = false
    var available: Boolean = false
    var videoId: String? = null
    var thumbnails: String? = null
    var availableDate: Date? = null

    fun getIsEnabled(): Boolean? = isEnabled

    fun getIsFree(): Boolean? = isFree
}
