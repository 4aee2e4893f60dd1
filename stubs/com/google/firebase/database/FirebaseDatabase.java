// Stand-in for the Firebase Realtime Database client: the hosted database can't be had here. One
// in-process tree per process (nested Maps with String leaves) that value listeners watch.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Application application = ActivityThread.currentApplication();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> listenedPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    /**
     * The whole tree lives in memory and is lost with this instance, while Firebase keeps its data
     * on its server.
     */
    private Object root;

    /** One database per process, as the real client keeps one per app; a new Application starts anew. */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || instance.application != ActivityThread.currentApplication()) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    void listen(String path, ValueEventListener listener) {
        listenedPaths.add(path);
        listeners.add(listener);
        deliver(path, listener);
    }

    void unlisten(String path, ValueEventListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener && listenedPaths.get(i).equals(path)) {
                listeners.remove(i);
                listenedPaths.remove(i);
                return;
            }
        }
    }

    /** Stores a copy of value (null removes) and tells every listener at, above or below path. */
    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        List<String> keys = keys(path);
        if (keys.isEmpty()) {
            root = copy(value);
        } else {
            if (!(root instanceof Map)) {
                root = new HashMap<String, Object>();
            }
            Map<String, Object> node = (Map<String, Object>) root;
            for (String key : keys.subList(0, keys.size() - 1)) {
                if (!(node.get(key) instanceof Map)) {
                    node.put(key, new HashMap<String, Object>());
                }
                node = (Map<String, Object>) node.get(key);
            }
            String last = keys.get(keys.size() - 1);
            if (value == null) {
                // A parent left empty stays as an empty Map here, while Firebase drops empty nodes
                // so they read as missing.
                node.remove(last);
            } else {
                // An empty Map is kept as is here, while Firebase treats an empty node as no value
                // at all.
                node.put(last, copy(value));
            }
        }
        for (int i = 0; i < listeners.size(); i++) {
            String listened = listenedPaths.get(i);
            if (listened.isEmpty() || path.isEmpty() || listened.equals(path)
                    || listened.startsWith(path + "/") || path.startsWith(listened + "/")) {
                deliver(listened, listeners.get(i));
            }
        }
    }

    /** Like the real client, the value reaches the listener on the main thread, never inside the call. */
    void deliver(String path, ValueEventListener listener) {
        mainHandler.post(() -> listener.onDataChange(new DataSnapshot(get(path))));
    }

    private Object get(String path) {
        Object node = root;
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static List<String> keys(String path) {
        return path.isEmpty() ? Collections.emptyList() : Arrays.asList(path.split("/"));
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }
}
