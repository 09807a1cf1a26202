/*
 * Carries one page of video search results together with the token for the next page, tagged with
 * the search event type so a BaseEvent subscriber can tell it apart from the channel-content
 * event.
 */
package com.velmeren.astrotv.tasks.events;

import com.google.api.services.youtube.model.SearchResult;

import java.util.List;

/**
 * <code>YoutubeSearchContentRetrievedEvent</code> fired whenever new AstroTV
 * video are retrieved
 *
 * @see {YoutubeSearchChannelJob}
 */
public class YoutubeSearchContentRetrievedEvent extends BaseEvent {
    private final List<SearchResult> mSearchResultList;
    private final String mNextPageToken;

    public YoutubeSearchContentRetrievedEvent(List<SearchResult> searchResultList, String nextPageToken) {
        super(EventConstants.YOUTUBE_SEARCH_CONTENT_RETRIEVED_EVENT);

        mSearchResultList = searchResultList;
        mNextPageToken = nextPageToken;
    }

    /**
     * Null once the search response offers no further page.
     */
    public String getNextPageToken() {
        return mNextPageToken;
    }

    public List<SearchResult> getSearchResultList() {
        return mSearchResultList;
    }
}
