// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database, not
// served): receives the value at a reference, or the reason the read was cancelled.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
