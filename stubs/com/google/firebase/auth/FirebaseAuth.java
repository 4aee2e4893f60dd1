// Stand-in for Firebase Authentication, a sign-in service that can't be had here: anonymous
// sign-in always succeeds with a user of a fresh uid.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Null in every new process until sign-in, whereas Firebase keeps the signed-in user across
     * restarts.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        // Always a fresh uid, whereas Firebase returns the anonymous user already signed in, if
        // there is one.
        currentUser = new FirebaseUser(UUID.randomUUID().toString());
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            mainHandler.post(() -> listener.onAuthStateChanged(this));
        }
        return Tasks.forResult(new AuthResult());
    }

    /** As with the real client, a new listener is told the current state too. */
    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }
}
