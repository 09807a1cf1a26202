package com.velmeren.astrotv.data.model.youtube

/**
 * YoutubeChannelResponse.pageInfo; none of its fields are read.
 */
class PageInfo
