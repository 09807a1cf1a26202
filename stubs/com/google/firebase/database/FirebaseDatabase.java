// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not
// served): hands out references into the database tree that the stand-in server serves as JSON.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * @param path slash-separated path from the root of the tree
     */
    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(path);
    }
}
