/*
 * Gson model of a channel response; every field is nullable, so a key missing from the JSON is
 * left null.
 */
package com.velmeren.astrotv.data.model.youtube

import com.google.gson.annotations.SerializedName

data class YoutubeChannelResponse(
    @SerializedName("etag")
    val etag: String?,
    @SerializedName("items")
    val items: List<Item>?,
    @SerializedName("kind")
    val kind: String?,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo?,
    @SerializedName("regionCode")
    val regionCode: String?
)
