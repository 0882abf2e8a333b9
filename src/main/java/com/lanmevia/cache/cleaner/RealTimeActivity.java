/*
 * Runs once in the hand-off chain: it records RTP_QUERRY, opens Home and finishes, so Back does
 * not lead here again.
 */
package com.lanmevia.cache.cleaner;

import android.content.Intent;
import android.os.Bundle;

import com.lanmevia.cache.cleaner.utility.SharedPrefUtil;

/**
 * The screen the splash hands off to until RTP_QUERRY is set. It sets RTP_QUERRY, so later
 * launches run the splash timer, and goes on to the home screen.
 */
public class RealTimeActivity extends ParentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SharedPrefUtil(this).saveBoolean("RTP_QUERRY", true);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
