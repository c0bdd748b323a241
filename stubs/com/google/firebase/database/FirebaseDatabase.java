// Replacement for Firebase Realtime Database: the database is a JSON document in a local file,
// stubs/firebase-database.json unless the system property "firebase.database" names another.
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }

    static String file() {
        return System.getProperty("firebase.database", "stubs/firebase-database.json");
    }
}
