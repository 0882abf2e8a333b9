/*
 * Checks the splash screen end to end under Robolectric: which part shows on first and later
 * launches, the hand-off from the start button to RealTimeActivity and Home, and the seven-second
 * timer and when it navigates. It also covers links, remote configuration, purchase restore,
 * language, install details, notifications, the sdcard dialog and two helpers. Most tests seed
 * preferences before launch(), since Splash reads them while it is created. The timing tests wait
 * in real time with Thread.sleep and then idle to run what the timer queued; the others set
 * timerElapsed directly and pause and resume the screen.
 */
package com.lanmevia.cache.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.lanmevia.cache.cleaner.utility.GlobalData;
import com.lanmevia.cache.cleaner.utility.PanicAnimation;
import com.lanmevia.cache.cleaner.utility.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class SplashTest extends AppTest {

    /**
     * Marks the 7 s timer as fired, then pauses and resumes the splash, as when the user comes
     * back to it; returns what it opened, if anything.
     */
    private Intent resumeAfterTimer(Splash splash) {
        // Sets the flag the timer would set, so no real seven seconds pass; the pause and resume
        // then make onResume act on it.
        splash.timerElapsed = true;
        controller.pause().resume();
        idle();
        // Null when the splash decided not to navigate.
        return nextStarted();
    }

    @Test
    public void firstLaunchShowsTheWelcomePartWithARipplingStartButton() {
        Splash splash = launch();
        // Without SPLASH_FIRST the welcome part shows and the loader part is hidden.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.activity_splash_two).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.activity_splash_one).getVisibility());
        TextView title = splash.findViewById(R.id.tv_splashname);
        assertEquals("Cache Cleaner", title.getText().toString());
        int height = splash.getResources().getDisplayMetrics().heightPixels;
        // The title size must be positive and at most 7% of the screen height.
        assertTrue(title.getTextSize() > 0 && title.getTextSize() <= height * 0.07f);
        assertEquals("Start", ((TextView) splash.findViewById(R.id.start_now)).getText().toString());
        assertTrue(((TextView) splash.findViewById(R.id.tv_perm_link)).getText().length() > 0);
        PanicAnimation ripple = splash.findViewById(R.id.btn_ripple);
        // Robolectric plays the endless ripple through once; each ring ends faded out.
        assertEquals(4, ripple.getChildCount());
        // Children 0 to 2 are rings and 3 is the start button, since each ring is inserted at
        // index 0.
        assertEquals(0f, ripple.getChildAt(0).getAlpha(), 0f);
        assertEquals(R.id.start_now, ripple.getChildAt(3).getId());
    }

    @Test
    public void startButtonSavesTheFlagAndHandsOffToRealTimeThenHome() {
        Splash splash = launch();
        splash.findViewById(R.id.start_now).performClick();
        // Saved on the tap; this flag is what makes later launches show the loader.
        assertTrue(prefs().getBoolean("SPLASH_FIRST"));
        assertTrue(splash.isFinishing());
        Intent realTime = nextStarted();
        assertEquals(RealTimeActivity.class.getName(), realTime.getComponent().getClassName());

        // Building RealTimeActivity from the intent the splash started continues the chain as
        // Android would.
        Robolectric.buildActivity(RealTimeActivity.class, realTime).setup();
        assertTrue(prefs().getBoolean("RTP_QUERRY"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void laterLaunchShowsTheLoaderAndOpensHomeSevenSecondsLaterOnAnOddVisit() throws Exception {
        // Both flags are set, so this launch goes past the hand-off and runs the timer.
        prefs().saveBoolean("SPLASH_FIRST", true);
        prefs().saveBoolean("RTP_QUERRY", true);
        Splash splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.activity_splash_one).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.activity_splash_two).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.pbar2layout).getVisibility());
        idle();
        // Nothing opens before the timer fires, even after the queued work has run.
        assertNull(nextStarted());
        // Polls every 100 ms, for up to 10 s, for the timer to set timerElapsed.
        for (int waited = 0; !splash.timerElapsed && waited < 100; waited++) {
            Thread.sleep(100);
        }
        // Runs the navigation that the timer queued on the main looper.
        idle();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // load_exit must carry 0; the -1 default would show the extra was missing.
        assertEquals(0, home.getIntExtra("load_exit", -1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheWaitLeavesTheAppWithoutOpeningAScreenLater() throws Exception {
        prefs().saveBoolean("SPLASH_FIRST", true);
        prefs().saveBoolean("RTP_QUERRY", true);
        Splash splash = launch();
        // Back, then a full teardown. The 7.5 s sleep passes the 7 s mark, and afterwards neither
        // a started screen nor a set flag may appear.
        splash.onBackPressed();
        controller.pause().stop().destroy();
        Thread.sleep(7500);
        idle();
        assertNull(nextStarted());
        assertFalse(splash.timerElapsed);
    }

    @Test
    public void laterLaunchHandsOffToRealTimeUntilItHasRun() {
        prefs().saveBoolean("SPLASH_FIRST", true);
        // Without RTP_QUERRY the splash skips the timer and finishes at once.
        Splash splash = launch();
        assertTrue(splash.isFinishing());
        assertEquals(RealTimeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void evenVisitsOpenThePurchaseScreenUnlessAdsFree() {
        // A stored V_COUNT of 1 makes this visit open the purchase screen, with the FROM_SPLASH,
        // FROM and load_exit extras.
        prefs().saveInt("V_COUNT", 1);
        Intent purchase = resumeAfterTimer(launch());
        assertEquals(PurchaseScreen.class.getName(), purchase.getComponent().getClassName());
        assertTrue(purchase.getBooleanExtra("FROM_SPLASH", false));
        assertEquals("SPLASH", purchase.getStringExtra("FROM"));
        assertEquals(0, purchase.getIntExtra("load_exit", -1));

        // Saved again so the second launch starts from the same count; with ads-free set, it opens
        // Home instead.
        prefs().saveInt("V_COUNT", 1);
        Util.setAdsFree(true, RuntimeEnvironment.getApplication());
        assertEquals(HomeActivity.class.getName(), resumeAfterTimer(launch()).getComponent().getClassName());
    }

    @Test
    public void navigationWaitsOnlyForAShowingAppOpenAdOnALaterLaunch() {
        Splash splash = launch();
        // Set after launch, so only the navigation decision sees them. On a later launch with an
        // app-open ad showing nothing opens; once the ad stops, Home opens.
        LanmeVia.isFirstLaunch = false;
        GlobalData.isSplashAdLoad = true;
        AppOpenManager.isShowingAd = true;
        assertNull(resumeAfterTimer(splash));
        AppOpenManager.isShowingAd = false;
        assertEquals(HomeActivity.class.getName(), resumeAfterTimer(splash).getComponent().getClassName());
        // On a first launch online nothing opens; offline, Home opens even while an ad is showing.
        LanmeVia.isFirstLaunch = true;
        assertNull(resumeAfterTimer(splash));
        AppOpenManager.isShowingAd = true;
        goOffline();
        assertEquals(HomeActivity.class.getName(), resumeAfterTimer(splash).getComponent().getClassName());
    }

    @Test
    public void pausedSplashNavigatesOnResumeOnlyIfTheTimerFired() {
        Splash splash = launch();
        // A pause and resume before the timer fires must not navigate.
        controller.pause().resume();
        idle();
        assertNull(nextStarted());
        assertEquals(HomeActivity.class.getName(), resumeAfterTimer(splash).getComponent().getClassName());
    }

    @Test
    public void agreementPhrasesAreUnderlinedColouredLinksToTheirPages() {
        Splash splash = launch();
        TextView agreement = splash.findViewById(R.id.tv_alreadyhavekey);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly three links, in the order of the phrases below.
        assertEquals(3, links.length);
        String[] phrases = {"Privacy Policy", "Terms of Use", "EULA"};
        String[] pages = {"privacy-policy", "terms-of-use", "eula"};
        for (int i = 0; i < 3; i++) {
            int start = text.getSpanStart(links[i]);
            assertEquals(phrases[i], text.subSequence(start, text.getSpanEnd(links[i])).toString());
            // At its first character, each phrase is underlined and coloured with text_color.
            assertEquals(1, text.getSpans(start, start + 1, UnderlineSpan.class).length);
            assertEquals(splash.getColor(R.color.text_color),
                    text.getSpans(start, start + 1, ForegroundColorSpan.class)[0].getForegroundColor());
            // Clicking a link opens a view intent for its matching page.
            links[i].onClick(agreement);
            Intent browser = nextStarted();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://appvendor.example/" + pages[i], browser.getDataString());
        }
    }

    @Test
    public void permissionLinkOpensTheBrowserOnceForADoubleTap() {
        Splash splash = launch();
        View link = splash.findViewById(R.id.tv_perm_link);
        link.performClick();
        // A second tap right after the first opens nothing more, so only one intent is queued.
        link.performClick();
        assertEquals("http://appvendor.example/AndriodPermission", nextStarted().getDataString());
        assertNull(nextStarted());
    }

    @Test
    public void remoteConfigValuesGoToTheSwitchesAndPreferencesWhenOnline() {
        launch();
        // Online, launch() fetches the configuration and turns all three switches on.
        assertTrue(LanmeVia.BANNER_AD_SHOW && LanmeVia.INTERSTITIAL_AD_SHOW && LanmeVia.RECTANGLE_AD_SHOW);
        assertTrue(Util.isSplashAdShow(RuntimeEnvironment.getApplication()));
        assertEquals("11", prefs().getString("ADMOB_ADX_NETWORK"));
        // In this environment each id preference holds a value equal to its key name, except the
        // exit id, which gets the splash-exit value.
        assertEquals("ADMOB_BANNER_AD_ID", prefs().getString("ADMOB_BANNER_AD_ID"));
        assertEquals("ADMOB_FULL_AD_SPLASH_EXIT_ID", prefs().getString("ADMOB_FULL_AD_EXIT_ID"));
        assertEquals("ADX_INTERSTITIAL_AD_ID", prefs().getString("ADX_INTERSTITIAL_AD_ID"));
        assertTrue(prefs().getString("ADDATA").contains("\"banner\""));
        // The configuration leaves IMMEDIATE_UPDATE false.
        assertFalse(prefs().getBoolean("IMMEDIATE_UPDATE"));
    }

    @Test
    public void remoteConfigIsNotFetchedOffline() {
        goOffline();
        launch();
        // Offline, nothing is saved and the switches keep the false that resetStatics set.
        assertNull(prefs().getString("ADDATA"));
        assertFalse(LanmeVia.BANNER_AD_SHOW);
    }

    /**
     * Taps start, which connects billing, with these purchases owned; returns the ads-free flag.
     */
    private static boolean adsFreeAfterRestore(View start, String... ownedPackages) throws Exception {
        Purchase[] owned = new Purchase[ownedPackages.length];
        for (int i = 0; i < owned.length; i++) {
            // Each purchase's JSON carries only its package name, and its signature is empty.
            owned[i] = new Purchase("{\"packageName\":\"" + ownedPackages[i] + "\"}", "");
        }
        BillingClient.setPurchasesForTest(owned);
        // The start tap connects billing and runs the restore; idle delivers the result.
        start.performClick();
        idle();
        return Util.isAdsFree(RuntimeEnvironment.getApplication());
    }

    @Test
    public void restoreSetsAdsFreeOnlyForThisPackageAndClearsItWhenNoneIsOwned() throws Exception {
        // Starts ads-free so the first restore shows the flag being cleared.
        Util.setAdsFree(true, RuntimeEnvironment.getApplication());
        View start = launch().findViewById(R.id.start_now);
        // Traced: with nothing owned the flag is cleared; another app's purchase alone leaves it
        // false; this package's purchase sets it; afterwards another app's purchase does not clear
        // it, so only an empty list clears the flag.
        assertFalse(adsFreeAfterRestore(start));
        assertFalse(adsFreeAfterRestore(start, "com.other.app"));
        assertTrue(adsFreeAfterRestore(start, "com.lanmevia.cache.cleaner"));
        assertTrue(adsFreeAfterRestore(start, "com.other.app"));
    }

    @Test
    public void storedLanguageIndexPicksTheLocaleAndABadOneKeepsIt() {
        // Index 3 of country_code is expected to give simplified Chinese, a code that carries a
        // region.
        prefs().saveInt("LNG_INDEX", 3);
        Splash splash = launch();
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
        assertEquals(Locale.SIMPLIFIED_CHINESE, splash.getResources().getConfiguration().locale);

        Locale.setDefault(Locale.US);
        // 99 is past the end of the array, so the locale stays as reset.
        prefs().saveInt("LNG_INDEX", 99);
        launch();
        assertEquals(Locale.US, Locale.getDefault());
    }

    @Test
    public void installDetailsAreSentOnceAndNotOffline() throws Exception {
        launch();
        // The second launch finds AF_IN_SENT already set and sends nothing, so one line is logged.
        launch();
        assertTrue(prefs().getBoolean("AF_IN_SENT"));
        assertEquals(1, logLines("analyticslog.txt", "INSTALL_DETAILS_"));

        prefs().saveBoolean("AF_IN_SENT", false);
        // Offline, the details are not sent, so the flag stays false for a later online launch.
        goOffline();
        launch();
        assertFalse(prefs().getBoolean("AF_IN_SENT"));
    }

    @Test
    public void openingCancelsNotification291AndABroughtToFrontLaunchFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted with id 291 must be gone after launch.
        manager.notify(291, new Notification());
        launch();
        assertNull(shadowOf(manager).getNotification(291));

        // A launch brought to the front finishes at once without setting its layout, so start_now
        // is absent.
        Intent front = new Intent(app, Splash.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Splash splash = Robolectric.buildActivity(Splash.class, front).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(splash.findViewById(R.id.start_now));
    }

    @Test
    public void sdcardDialogCallsClickOkOnlyOnContinue() {
        Splash splash = launch();
        int[] oks = {0};
        // The counter lives in an array so the lambda can change it.
        Splash.showdialog_sdcard(splash, () -> oks[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Not now", ((TextView) dialog.findViewById(R.id.ll_no_txt)).getText().toString());
        // Not now dismisses the dialog without calling clickOK.
        dialog.findViewById(R.id.ll_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, oks[0]);

        Splash.showdialog_sdcard(splash, () -> oks[0]++);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Continue", ((TextView) dialog.findViewById(R.id.ll_yes_txt)).getText().toString());
        // Continue dismisses the dialog and calls clickOK exactly once.
        dialog.findViewById(R.id.ll_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, oks[0]);
    }

    @Test
    public void checkTimeDifferenceIsOrderFreeWithFixedValuesForNullAndNegative() {
        // The difference is absolute: 5000 - 2000 and 2000 - 5000 both give 3000. A null or
        // negative input returns the fixed values pinned below instead.
        assertEquals(3000, Splash.checkTimeDifference("5000", "2000"));
        assertEquals(3000, Splash.checkTimeDifference("2000", "5000"));
        assertEquals(90000000, Splash.checkTimeDifference(null, "2000"));
        assertEquals(900000000, Splash.checkTimeDifference("-1", "2000"));
    }

    @Test
    public void checkMaxFollowsTheExamplesInItsComment() throws Exception {
        Splash splash = launch();
        // values is private, so reflection sets the readings directly.
        Field values = Splash.class.getDeclaredField("values");
        values.setAccessible(true);
        // Readings and expected maxima: 38 and 52 give 45, 43 and 52 give 43, and 50 alone gives
        // 45.
        String[][] readings = {{"38", "52"}, {"43", "52"}, {"50"}};
        int[] expected = {45, 43, 45};
        for (int i = 0; i < readings.length; i++) {
            // A new ArrayList each round, so no round sees another round's values.
            values.set(splash, new ArrayList<>(Arrays.asList(readings[i])));
            splash.check_max();
            assertEquals(expected[i], splash.maxTemp);
        }
    }
}
