// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core is not used here). Not the vendor's
// code: written from this app's calls only. activateApp does nothing outside the process; logged events
// are kept in memory (for tests) and written to the log; nothing is sent anywhere.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppEventsLogger {
    private static final String TAG = "AppEvents";
    private static final int MAX_EVENTS = 500;
    private static final List<String> names = new ArrayList<>();
    private static final List<Bundle> events = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        Log.d(TAG, "activateApp");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (names) {
            if (names.size() == MAX_EVENTS) {
                names.remove(0);
                events.remove(0);
            }
            names.add(eventName);
            events.add(parameters == null ? new Bundle() : new Bundle(parameters));
        }
        Log.d(TAG, "Logging event: " + eventName + ", " + parameters);
    }

    /** The names of the events logged so far by any logger, oldest first (the latest 500). */
    public static List<String> getLoggedEventNames() {
        synchronized (names) {
            return new ArrayList<>(names);
        }
    }

    /** The parameters of the events logged so far, in the same order. */
    public static List<Bundle> getLoggedEventParams() {
        synchronized (names) {
            return new ArrayList<>(events);
        }
    }
}
