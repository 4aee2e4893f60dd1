// Stand-in for the Firebase Realtime Database client: the value found at a path, null when missing.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(path) : null);
    }

    /**
     * Only casts, so a mismatched class throws; Firebase converts the stored value to the
     * requested class.
     */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
