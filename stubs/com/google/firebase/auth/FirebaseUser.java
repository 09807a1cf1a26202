// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served): the signed-in
// user with its id.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }
}
