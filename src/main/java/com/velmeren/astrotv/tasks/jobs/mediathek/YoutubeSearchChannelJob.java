/*
 * Searches one fixed channel for videos matching a query and posts one page of results with the
 * next-page token as a YoutubeSearchContentRetrievedEvent on the default EventBus. Each job
 * performs exactly one search.list call with a fresh YouTube client, and a further page is fetched
 * by queueing a new job with the token from the event.
 */
package com.velmeren.astrotv.tasks.jobs.mediathek;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.tasks.events.YoutubeSearchContentRetrievedEvent;
import com.common.android.utils.ContextHelper;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <code>YoutubeSearchChannelJob</code> searches the channel's videos for a query
 */
public class YoutubeSearchChannelJob extends Job {

    private final String mQuery;
    private final String mNextPageToken;

    public YoutubeSearchChannelJob(String query, String nextPageToken) {
        // Priority 0, and the job waits for network before it runs.
        super(new Params(0).setRequiresNetwork(true));
        mQuery = query;
        mNextPageToken = nextPageToken;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        YouTube youTube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) throws IOException {
            }
        }).setRootUrl(System.getProperty("astrotv.youtube.root", YouTube.DEFAULT_ROOT_URL)).setApplicationName("astro-test").build();
        try {
            List<String> fields = new ArrayList<>();
            fields.add("id,snippet");
            YouTube.Search.List request = youTube.search().list(fields);
            request.setQ(mQuery);
            List<String> types = new ArrayList<>();
            // Restricting the type to video leaves playlists and channels out of the results.
            types.add("video");
            request.setType(types);
            request.setKey(ContextHelper.getContext().getString(R.string.api_key_astrotv_youtube));
            request.setMaxResults(49L);
            // The channel id limits the search to that one channel, and up to 49 results come back
            // per page.
            request.setChannelId(Constants.YOUTUBE_CHANNELID_ASTROTV);
            // A null token requests the first page of results.
            if (mNextPageToken != null) {
                request.setPageToken(mNextPageToken);
            }
            SearchListResponse searchResponse = request.execute();
            List<SearchResult> searchResultList = searchResponse.getItems();
            String nextToken = searchResponse.getNextPageToken();
            EventBus.getDefault().post(new YoutubeSearchContentRetrievedEvent(searchResultList, nextToken));
        } catch (IOException e) {
            // An IOException is only printed and no event is posted, so a screen waiting for
            // results gets no reply; because shouldReRunOnThrowable returns false, other failures
            // are not retried either.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
