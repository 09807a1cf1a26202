// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not
// served): reads the whole JSON tree from the URL in the system property astrotv.database.url on
// a background thread, walks to this reference's path and delivers the snapshot on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * The tree is read once per listener; the stand-in has no live updates.
     */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        String url = System.getProperty("astrotv.database.url");
        if (url == null) {
            mainHandler.post(() -> listener.onCancelled(new DatabaseError("astrotv.database.url is not set")));
            return listener;
        }
        new Thread(() -> {
            JsonElement node;
            try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                node = JsonParser.parseReader(reader);
            } catch (IOException | JsonParseException e) {
                mainHandler.post(() -> listener.onCancelled(new DatabaseError("Reading " + url + " failed: " + e)));
                return;
            }
            String key = null;
            for (String segment : path.split("/")) {
                if (segment.isEmpty()) {
                    continue;
                }
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
                key = segment;
            }
            DataSnapshot snapshot = new DataSnapshot(key, node);
            mainHandler.post(() -> listener.onDataChange(snapshot));
        }, "database-read").start();
        return listener;
    }
}
