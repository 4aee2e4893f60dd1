// Stand-in for the Firebase Realtime Database client: a path in the in-process FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Takes any path, whereas Firebase throws on keys holding characters such as '.', '#' or
        // '$'.
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Stores a String, or a nested Map of them; null removes the value at this path. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
