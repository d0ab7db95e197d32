// Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics), which no registry serves:
// it hands out trackers that keep and log the hits sent to them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
