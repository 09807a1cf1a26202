package com.velmeren.astrotv.tasks;

import android.os.AsyncTask;

import com.velmeren.astrotv.R;
import com.common.android.utils.ContextHelper;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads all playlists of the given channel ids, in the order of the ids, and hands them to the
 * callback from the worker thread.
 */
public class RetrieveChannelsTask extends AsyncTask<String, Void, Void> {

    private final AsyncCallback<List<Playlist>> mCallback;

    public RetrieveChannelsTask(AsyncCallback<List<Playlist>> callback) {
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(String... channelIds) {
        // The initializer does nothing, so the API key set below is the only credential sent.
        YouTube youTube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) throws IOException {
            }
        }).setRootUrl(System.getProperty("astrotv.youtube.root", YouTube.DEFAULT_ROOT_URL))
                .setApplicationName("astro-test").build();

        List<Playlist> playlists = new ArrayList<>();
        try {
            List<String> fields = new ArrayList<>();
            fields.add("id,snippet");
            for (String channelId : channelIds) {
                // A null token requests the first page; the pages are followed until none is left.
                String pageToken = null;
                do {
                    YouTube.Playlists.List request = youTube.playlists().list(fields);
                    request.setKey(ContextHelper.getContext().getString(R.string.api_key_astrotv_youtube));
                    request.setChannelId(channelId);
                    request.setMaxResults(49L);
                    if (pageToken != null) {
                        request.setPageToken(pageToken);
                    }
                    PlaylistListResponse response = request.execute();
                    playlists.addAll(response.getItems());
                    pageToken = response.getNextPageToken();
                } while (pageToken != null && !isCancelled());
            }
        } catch (IOException e) {
            // A network failure is only logged; the playlists loaded until then are handed on.
            e.printStackTrace();
        }

        // A cancelled task belongs to a fragment that no longer waits for it.
        if (!isCancelled()) {
            mCallback.onTaskComplete(playlists);
        }
        return null;
    }
}
