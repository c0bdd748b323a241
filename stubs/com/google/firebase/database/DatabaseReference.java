// Replacement for Firebase Realtime Database's reference: a path into the JSON file's document.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(childPath);
    }

    /**
     * One read of this node: the file is read now, and the listener hears on the main thread
     * after this call has returned.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Runnable delivery;
        try {
            String text = new String(Files.readAllBytes(Paths.get(FirebaseDatabase.file())), StandardCharsets.UTF_8);
            DataSnapshot snapshot = new DataSnapshot(new JSONObject(text));
            for (String key : path) {
                snapshot = snapshot.child(key);
            }
            DataSnapshot result = snapshot;
            delivery = () -> listener.onDataChange(result);
        } catch (Exception e) {
            DatabaseError error = new DatabaseError(e.toString());
            delivery = () -> listener.onCancelled(error);
        }
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
