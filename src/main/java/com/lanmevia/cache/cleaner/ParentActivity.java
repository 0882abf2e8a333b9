/*
 * Base activity that appends analytics events to a log file and rejects taps repeated within a
 * second; the tap state belongs to each activity instance.
 */
package com.lanmevia.cache.cleaner;

import android.app.Activity;
import android.os.SystemClock;

import com.lanmevia.cache.cleaner.utility.Util;

/**
 * Base of every screen: analytics events and the guard against repeated taps.
 */
public class ParentActivity extends Activity {
    private static final String TAG = "ANALYTICS";
    /**
     * A click within this many milliseconds of the last accepted one counts as repeated.
     */
    private static final long CLICK_INTERVAL = 1000;
    private long lastClickTime = 0;

    /**
     * Appends the event to the analytics log.
     */
    public void sendAnalytics(String event) {
        // Events go to analyticslog.txt, whose lines the tests count.
        Util.appendLogmobicleanTest(TAG, event, "analyticslog.txt");
    }

    /**
     * Returns true when called again within a second of the last accepted click; otherwise
     * accepts this click and returns false.
     */
    public boolean multipleClicked() {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no click has been accepted yet. Example: with taps at 5000
        // and 5600 ms, the second returns true and the time stays 5000, so a tap at 6100 is
        // accepted.
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
