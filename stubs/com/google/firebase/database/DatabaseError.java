// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database, not
// served): why a read was cancelled.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @NonNull
    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
