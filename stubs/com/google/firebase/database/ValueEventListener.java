// Stand-in for the Firebase Realtime Database's value listener.
package com.google.firebase.database;

public interface ValueEventListener {
    /** Called with the node's data. */
    void onDataChange(DataSnapshot snapshot);

    /** Called when the read failed. */
    void onCancelled(DatabaseError error);
}
