/*
 * Stand-in for Google's analytics client (play-services-analytics), which no registry here
 * serves. Only the members that util.AnalyticsTracker calls; each hit is written to the log
 * under the tag "Analytics" instead of being sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
