// Stand-in for Firebase Analytics' FirebaseAnalytics (no version of firebase-analytics is served here).
// Not the vendor's code: written from this app's calls only. Events are checked against the naming
// rules, kept in memory (for tests) and written to the log; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static final int MAX_EVENTS = 500;
    private static FirebaseAnalytics instance;
    private final List<Bundle> events = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Names are 1..40 letters, digits or underscores, start with a letter, and avoid the reserved prefixes. */
    static boolean validName(String name) {
        if (name == null || name.isEmpty() || name.length() > 40) return false;
        if (!Character.isLetter(name.charAt(0))) return false;
        if (name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_")) return false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_')) return false;
        }
        return true;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (!validName(name)) {
            Log.w(TAG, "Invalid event name, dropped: " + name);
            return;
        }
        if (names.size() == MAX_EVENTS) {
            names.remove(0);
            events.remove(0);
        }
        names.add(name);
        events.add(params == null ? new Bundle() : new Bundle(params));
        Log.d(TAG, "Logging event: " + name + ", " + params);
    }

    /** The names of the events logged so far, oldest first (the latest 500). */
    public synchronized List<String> getLoggedEventNames() {
        return new ArrayList<>(names);
    }

    /** The parameters of the events logged so far, in the same order. */
    public synchronized List<Bundle> getLoggedEventParams() {
        return new ArrayList<>(events);
    }

    public static class Event {
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SELECT_CONTENT = "select_content";
    }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String METHOD = "method";
    }
}
