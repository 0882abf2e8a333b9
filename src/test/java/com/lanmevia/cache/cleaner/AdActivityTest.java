/*
 * Drives AdActivity's ad-loading methods through a launched Splash under Robolectric: banners,
 * rectangles and interstitials, their reuse of LanmeVia's shared views, the guards that skip
 * loading, and the fallback to other sources when a request fails. Failures are forced by saving
 * an empty ad unit id. idle() runs the main looper so load callbacks arrive before the asserts,
 * and request counts come from lines in analyticslog.txt.
 */
package com.lanmevia.cache.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.lanmevia.cache.cleaner.promo.AdActivity;
import com.lanmevia.cache.cleaner.utility.AdClosed;
import com.lanmevia.cache.cleaner.utility.Util;
import com.ss.appads.views.MyAdsView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits the statics reset, so each test starts with no shared ad views and the switches off
 * until launch() fetches the configuration.
 */
public class AdActivityTest extends AppTest {

    /**
     * Records what a full-screen ad reports.
     */
    private static class Events implements AdClosed {
        /**
         * The asserts compare whole lists, so an extra or reordered callback fails them.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdLoadedOrFailed(boolean isLoaded) {
            events.add(isLoaded ? "loaded" : "failed");
        }
    }

    @Test
    public void bannerLoadsAGoogleAdaptiveBannerThatLaterScreensReuse() {
        AdActivity screen = launch();
        FrameLayout container = new FrameLayout(screen);
        // The view is placed at once, before the looper runs, so the child exists even though its
        // ad has not loaded.
        screen.loadBannerAd(AdSize.BANNER, container);
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        idle();
        // The view is stored as the shared banner only after its load completes.
        assertSame(container.getChildAt(0), LanmeVia.getAdMobBannerInstance());

        FrameLayout next = new FrameLayout(screen);
        // A second screen reuses the stored banner rather than building a new one; a view can have
        // only one parent, so moving it leaves the first container empty.
        launch().loadBannerAd(AdSize.BANNER, next);
        assertSame(LanmeVia.getAdMobBannerInstance(), next.getChildAt(0));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerGuardsLeaveTheContainerUntouched() {
        AdActivity screen = launch();
        FrameLayout container = new FrameLayout(screen);
        // Each guard is tried in turn: a null container, the banner switch off, ads-free, then
        // offline. launch() already turned the switch on through the remote configuration, so it
        // is switched off and back on here.
        screen.loadBannerAd(AdSize.BANNER, null);
        LanmeVia.BANNER_AD_SHOW = false;
        screen.loadBannerAd(AdSize.BANNER, container);
        LanmeVia.BANNER_AD_SHOW = true;
        Util.setAdsFree(true, screen);
        screen.loadBannerAd(AdSize.BANNER, container);
        Util.setAdsFree(false, screen);
        goOffline();
        screen.loadBannerAd(AdSize.BANNER, container);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void failedBannerRetriesWithTheNextSourceOfItsList() {
        AdActivity screen = launch();
        // An empty unit id makes the Google request fail, pushing the banner to the next source in
        // the configured list, which here gives a Facebook banner.
        prefs().saveString("ADMOB_BANNER_AD_ID", "");
        FrameLayout container = new FrameLayout(screen);
        screen.loadBannerAd(AdSize.BANNER, container);
        idle();
        // The last child is checked, so any earlier view left in the container does not matter.
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof com.facebook.ads.AdView);
        assertTrue(LanmeVia.getInstance().isSmalFBBannerLoaded());

        AdActivity next = launch();
        // With a list holding only 6, the first attempt uses source 6, which shows a MyAdsView.
        prefs().saveString("ADDATA", "{\"banner\":[6]}");
        next.loadBannerAd(AdSize.BANNER, container);
        assertTrue(container.getChildAt(0) instanceof MyAdsView);
    }

    @Test
    public void bannerSourceIsGoogleWithoutItsPlacementOrJson() {
        AdActivity screen = launch();
        FrameLayout container = new FrameLayout(screen);
        // A JSON without a banner key and a string that is not JSON both make getAdMedia catch a
        // JSONException and return 0, so a Google AdView is expected each time.
        for (String adData : new String[]{"{\"interstitial\":[4]}", "not json"}) {
            prefs().saveString("ADDATA", adData);
            // Cleared so that child 0 is the view from this round.
            container.removeAllViews();
            screen.loadBannerAd(AdSize.BANNER, container);
            assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        }
    }

    @Test
    public void bannerMakesThreeRequestsAtMost() throws Exception {
        AdActivity screen = launch();
        // With the list [0], every attempt picks Google again, because attempts past the end keep
        // the last source, and the empty id makes each one fail. Exactly three request lines show
        // that retries stop after the third.
        prefs().saveString("ADDATA", "{\"banner\":[0]}");
        prefs().saveString("ADMOB_BANNER_AD_ID", "");
        screen.loadBannerAd(AdSize.BANNER, new FrameLayout(screen));
        idle();
        assertEquals(3, logLines("analyticslog.txt", "BANNER_REQUEST"));
    }

    @Test
    public void rectangleAndLargeBannerUseTheSharedInstances() {
        AdActivity screen = launch();
        FrameLayout container = new FrameLayout(screen);
        screen.loadRectBannerAd(AdSize.MEDIUM_RECTANGLE, container);
        // The container holds the static LanmeVia field itself, placed before loading completes.
        assertSame(LanmeVia.adsInstanceAdmobMediumRect, container.getChildAt(0));
        idle();
        // After the looper runs, the load callback has set the loaded flag.
        assertTrue(LanmeVia.isMediumrectAdLoaded());
        FrameLayout next = new FrameLayout(screen);
        // loadAdmobAd with the medium rectangle size reuses the same shared view and moves it into
        // next.
        screen.loadAdmobAd(AdSize.MEDIUM_RECTANGLE, next);
        assertSame(LanmeVia.adsInstanceAdmobMediumRect, next.getChildAt(0));

        // The large banner size selects adsInstanceAdmobFullbanner instead.
        screen.loadAdmobAd(AdSize.LARGE_BANNER, container);
        assertSame(LanmeVia.adsInstanceAdmobFullbanner, container.getChildAt(0));
        idle();
        assertTrue(LanmeVia.isLargeBannerAdsLoaded());
    }

    @Test
    public void failedRectangleClearsTheSharedOneAndRetriesWithFacebook() {
        AdActivity screen = launch();
        prefs().saveString("ADMOB_MEDIUM_RECT_AD_ID", "");
        FrameLayout container = new FrameLayout(screen);
        screen.loadRectBannerAd(AdSize.MEDIUM_RECTANGLE, container);
        idle();
        // On failure the shared rectangle is set to null and its flag stays false, while the
        // Facebook fallback sets its own flag.
        assertFalse(LanmeVia.isMediumrectAdLoaded());
        assertEquals(null, LanmeVia.adsInstanceAdmobMediumRect);
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof com.facebook.ads.AdView);
        assertTrue(LanmeVia.getInstance().isMediumrectFBAdLoaded());
    }

    @Test
    public void fullAdLoadsAndShowsAGoogleInterstitial() {
        AdActivity screen = launch();
        Events ad = new Events();
        // _HOME is a suffix that labels the request; the exit case below shows it appended to
        // loadFullAd_req_ in the log.
        screen.loadFullAd(ad, "_HOME");
        idle();
        screen.showFullAd();
        idle();
        // One loaded report from the load, then one closed report after showFullAd.
        assertEquals(List.of("loaded", "closed"), ad.events);
    }

    @Test
    public void failedFullAdRetriesOnceWithFacebookAndShowsIt() throws Exception {
        AdActivity screen = launch();
        prefs().saveString("ADMOB_INTERSTITIAL_AD_ID", "");
        Events ad = new Events();
        screen.loadFullAd(ad, "_HOME");
        idle();
        screen.showFullAd();
        idle();
        // The failed Google attempt is reported before the Facebook retry succeeds, so the
        // listener hears failed, loaded and, after showing, closed.
        assertEquals(List.of("failed", "loaded", "closed"), ad.events);

        AdActivity other = launch();
        // With [0] the retry picks Google again (min(2,1)-1 = 0), so both attempts fail; two
        // request lines mean only one retry.
        prefs().saveString("ADDATA", "{\"interstitial\":[0]}");
        prefs().saveString("ADMOB_INTERSTITIAL_AD_ID", "");
        other.loadFullAd(new Events(), "_EXIT");
        idle();
        // The log text is loadFullAd_req_ plus the suffix _EXIT, hence the double underscore.
        assertEquals(2, logLines("analyticslog.txt", "loadFullAd_req__EXIT"));
    }

    @Test
    public void splashAndExitAdsLoadTheSharedInterstitial() {
        AdActivity screen = launch();
        // isSplashLoaded is false before a load and turns false again once the ad has been shown.
        assertFalse(screen.isSplashLoaded());
        Events splashAd = new Events();
        screen.loadSplashGoogleFullAd(splashAd, "_SPLASH");
        idle();
        assertTrue(screen.isSplashLoaded());
        screen.showSplashAd();
        idle();
        assertEquals(List.of("loaded", "closed"), splashAd.events);
        assertFalse(screen.isSplashLoaded());

        Events exitAd = new Events();
        screen.loadExitGoogleFullAd(exitAd, "_EXIT");
        idle();
        // The exit ad is loaded but never shown here, so no close is reported.
        assertEquals(List.of("loaded"), exitAd.events);

        assertFalse(screen.isAdCountyAdLoaded());
        // A static setter that takes the screen, checked through the instance getter.
        AdActivity.setAdCountyAdLoaded(screen, true);
        assertTrue(screen.isAdCountyAdLoaded());
    }
}
