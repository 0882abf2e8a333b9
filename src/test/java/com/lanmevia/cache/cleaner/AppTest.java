/*
 * Base for the Robolectric tests: launches Splash through its full lifecycle, resets statics
 * before each test, and offers helpers for preferences, the main looper, started intents, going
 * offline and counting log lines.
 */
package com.lanmevia.cache.cleaner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.android.billingclient.api.BillingClient;
import com.lanmevia.cache.cleaner.utility.GlobalData;
import com.lanmevia.cache.cleaner.utility.SharedPrefUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Launches the app's splash as Android does and resets the statics that outlive a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Holds the latest launch, so a test can pause, resume or destroy the splash it just made.
     */
    protected ActivityController<Splash> controller;

    @Before
    public void resetStatics() throws Exception {
        // The switches start off; launch() turns them back on when the configuration fetch runs
        // online.
        LanmeVia.BANNER_AD_SHOW = LanmeVia.INTERSTITIAL_AD_SHOW = LanmeVia.RECTANGLE_AD_SHOW = false;
        LanmeVia.setAdMobBannerInstance(null);
        LanmeVia.adsInstanceAdmobFullbanner = LanmeVia.adsInstanceAdmobMediumRect = null;
        LanmeVia.setLargeBannerAdsLoaded(false);
        LanmeVia.setMediumRectLoaded(false);
        LanmeVia.setSmallFBBannerAdsLoaded(false);
        LanmeVia.setMediumRectFBLoaded(false);
        GlobalData.isSplashAdLoad = false;
        AppOpenManager.isShowingAd = false;
        // Called with no arguments, so no purchase is owned when a test starts.
        BillingClient.setPurchasesForTest();
        // Restored because the language test changes the default locale.
        Locale.setDefault(Locale.US);
    }

    protected static SharedPrefUtil prefs() {
        // Uses the application context, which opens the same file the app writes.
        return new SharedPrefUtil(RuntimeEnvironment.getApplication());
    }

    protected Splash launch() {
        // setup() runs create, start, post-create, resume and visible, so the test sees the splash
        // as it is after a normal launch.
        controller = Robolectric.buildActivity(Splash.class).setup();
        return controller.get();
    }

    protected static void idle() {
        // Runs the tasks already due on the main looper, such as ad callbacks and posted
        // navigation, without moving its clock forward.
        shadowOf(getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        // Each call removes one started intent, so a second call returns null unless another
        // activity was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void goOffline() {
        // Clearing the active network makes Util.isConnectingToInternet return false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Counts the lines of a log file under external storage that contain the text.
     */
    protected static long logLines(String fileName, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        // A missing file counts as zero lines.
        return file.exists() ? Files.readAllLines(file.toPath()).stream().filter(l -> l.contains(text)).count() : 0;
    }
}
