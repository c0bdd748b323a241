// Replacement for Firebase Realtime Database's snapshot: one node of the JSON document.
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean hasChild(String key) {
        return value instanceof JSONObject && ((JSONObject) value).has(key);
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    /** The node's value: text, number or boolean for a leaf, null where the key is absent. */
    public Object getValue() {
        return value;
    }
}
