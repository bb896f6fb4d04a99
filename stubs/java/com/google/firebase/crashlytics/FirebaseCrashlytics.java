// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics), which no registry
// here serves. Only the calls the app makes; there is no crash-report service, so each call writes to
// Android's log instead.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private String userId;

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(@NonNull String message) {
        Log.i(TAG, prefix() + message);
    }

    public void setUserId(@NonNull String identifier) {
        userId = identifier;
        Log.i(TAG, "user id: " + identifier);
    }

    public void recordException(@NonNull Throwable throwable) {
        Log.e(TAG, prefix() + "non-fatal exception", throwable);
    }

    private String prefix() {
        return userId == null ? "" : "[" + userId + "] ";
    }
}
