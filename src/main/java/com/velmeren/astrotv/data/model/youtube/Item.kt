package com.velmeren.astrotv.data.model.youtube

/**
 * An entry of YoutubeChannelResponse.items; none of its fields are read.
 */
class Item
