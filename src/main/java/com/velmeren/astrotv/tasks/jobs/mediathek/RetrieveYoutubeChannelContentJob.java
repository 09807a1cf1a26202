/*
 * Fetches one page of items from a YouTube playlist and posts them with the next-page token as a
 * YoutubeChannelContentRetrievedEvent on the default EventBus. The constructor fixes the playlist
 * and the page token, and onRun builds a fresh YouTube client, issues a single playlistItems.list
 * call and posts the result. Paging is driven from outside: a receiver passes the posted token
 * into a new job to get the following page.
 */
package com.velmeren.astrotv.tasks.jobs.mediathek;

import com.velmeren.astrotv.R;
import com.velmeren.astrotv.tasks.events.YoutubeChannelContentRetrievedEvent;
import com.common.android.utils.ContextHelper;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RetrieveYoutubeChannelContentJob extends Job {

    private String mPlaylistId;
    private final String mNextPageToken;

    public RetrieveYoutubeChannelContentJob(String playlistId, String nextPageToken) {
        // Priority 0, and requireNetwork keeps the queue from running the job while offline.
        super(new Params(0).requireNetwork());
        mPlaylistId = playlistId;
        mNextPageToken = nextPageToken;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // The empty initializer leaves requests unchanged, so access rests on the API key set
        // below; the root URL can be redirected with the astrotv.youtube.root system property.
        YouTube youTube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) throws IOException {
            }
        }).setRootUrl(System.getProperty("astrotv.youtube.root", YouTube.DEFAULT_ROOT_URL)).setApplicationName("astro-test").build();
        try {
            List<String> fields = new ArrayList<>();
            fields.add("id,contentDetails,snippet");
            YouTube.PlaylistItems.List playlistItemRequest = youTube.playlistItems().list(fields);
            playlistItemRequest.setKey(ContextHelper.getContext().getString(R.string.api_key_astrotv_youtube));
            playlistItemRequest.setPlaylistId(mPlaylistId);
            playlistItemRequest.setMaxResults(49L);
            // A null token means the first page of the playlist.
            if (mNextPageToken != null) {
                playlistItemRequest.setPageToken(mNextPageToken);
            }
            PlaylistItemListResponse itemListResponse = playlistItemRequest.execute();
            List<PlaylistItem> playlistItems = itemListResponse.getItems();
            String nextToken = itemListResponse.getNextPageToken();
            EventBus.getDefault().post(new YoutubeChannelContentRetrievedEvent(playlistItems, nextToken));

        } catch (IOException e) {
            // An IOException is only printed, so no event is posted and listeners are not told;
            // other throwables reach the job queue, which does not rerun the job.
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
