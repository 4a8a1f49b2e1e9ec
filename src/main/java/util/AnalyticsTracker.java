/*
 * Builds one Google Analytics tracker per instance in its constructor; each startTracker call sets
 * the tracker's screen name and then sends one event hit with the given category and action.
 */
package util;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends screen events to Google Analytics.
 */
public class AnalyticsTracker {

    private Tracker tracker;

    public AnalyticsTracker(Application application) {
        tracker = GoogleAnalytics.getInstance(application).newTracker("YOUR_TRACKING_ID");
    }

    public void startTracker(String screenName, String category, String action) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());
    }
}
