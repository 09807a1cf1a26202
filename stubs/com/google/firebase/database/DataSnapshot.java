// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not
// served): one node of the JSON tree with its key; values map onto model classes through Gson.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null || value.isJsonNull() ? null : value;
    }

    /**
     * Null for the root of the tree.
     */
    @Nullable
    public String getKey() {
        return key;
    }

    /**
     * The child nodes of an object node in the tree's order; none for other nodes.
     */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /**
     * Maps this node onto the given class by its field names; null when the node has no value.
     */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return value == null ? null : GSON.fromJson(value, valueType);
    }
}
