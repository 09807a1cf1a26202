/*
 * Carries one page of playlist items from a YouTube playlist request together with the token for
 * the following page, tagged with the channel-content event type so BaseEvent listeners can tell
 * it apart.
 */
package com.velmeren.astrotv.tasks.events;

import com.google.api.services.youtube.model.PlaylistItem;

import java.util.List;

/**
 * <code>YoutubeChannelContentRetrievedEvent</code> fired whenever new AstroTV
 * video are retrieved
 *
 * @see {RetrieveYoutubeChannelContentJob}
 */
public class YoutubeChannelContentRetrievedEvent extends BaseEvent {
    private final List<PlaylistItem> playlistItems;
    private final String nextPageToken;

    public YoutubeChannelContentRetrievedEvent(List<PlaylistItem> playlistItems, String nextPageToken) {
        super(EventConstants.YOUTUBE_CHANNEL_CONTENT_RETRIEVED_EVENT);

        this.playlistItems = playlistItems;
        // Null when the response named no further page, so receivers can stop paging.
        this.nextPageToken = nextPageToken;
    }

    public List<PlaylistItem> getPlaylistItems() {
        return playlistItems;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }
}
