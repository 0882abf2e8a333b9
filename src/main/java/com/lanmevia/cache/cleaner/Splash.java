/*
 * Launch screen that decides where the app goes at start. It records visits and last use, applies
 * the saved language, copies remote ad and update settings into preferences, and checks billing
 * for an ads-free purchase. After a timer or a button tap it opens the real-time screen, the home
 * screen or the purchase screen. onCreate drives the flow: when the splash layout is shown, it
 * connects billing and starts a 7-second Timer whose task runs the ad-aware navigation check on
 * the UI thread. The timerElapsed and isBackground flags are shared by the timer thread,
 * onPause/onResume and the update handler, so a navigation that fired while paused is retried on
 * resume.
 */
package com.lanmevia.cache.cleaner;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lanmevia.cache.cleaner.promo.AdActivity;
import com.lanmevia.cache.cleaner.similerphotos.MySharedPreference;
import com.lanmevia.cache.cleaner.utility.AdClosed;
import com.lanmevia.cache.cleaner.utility.AfterIntsall;
import com.lanmevia.cache.cleaner.utility.DetermineTextSize;
import com.lanmevia.cache.cleaner.utility.GlobalData;
import com.lanmevia.cache.cleaner.utility.PanicAnimation;
import com.lanmevia.cache.cleaner.utility.SharedPrefUtil;
import com.lanmevia.cache.cleaner.utility.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements PurchasesUpdatedListener so it can be passed as the listener when the
 * BillingClient is built in connectBillingService.
 */
public class Splash extends AdActivity implements PurchasesUpdatedListener {
    private static final String TAG = "Splash";
    /**
     * Request code passed to startUpdateFlowForResult for both immediate-update cases in
     * handleUpdateInfo.
     */
    private static final int CORE_REQUEST_CODE = 1001;
    /**
     * Upper bound used by check_max: a highest normal reading at or below this is raised to
     * MAX_HOT when some other reading is hot. It is also the top of the 35..40 band tracked as
     * coldvalue.
     */
    private static final int MAXCOOLED_VAL = 40;
    /**
     * Readings above this count as hot in check_max.
     */
    private static final int MAX_HOT = 45;
    /**
     * Storage permissions checked through Util.hasPermission. In the code here they only gate
     * extra log lines before and after the start button is tapped.
     */
    private final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Set to true on the Timer's background thread when the splash delay ends. onResume and
     * handleUpdateInfo read it to retry navigation that happened while the screen was paused.
     */
    public boolean timerElapsed = false;
    /**
     * Result of check_max. It is either the highest reading at or below MAX_HOT, or MAX_HOT itself
     * when no such reading exists or the device counts as hot.
     */
    public int maxTemp = 0;
    /**
     * Thermal readings as strings, already divided to whole degrees. cputemp fills it and
     * check_max reads it. It is created in onCreate, so it is null before then.
     */
    private ArrayList<String> values;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Created lazily on the first call to startHomepage and reused after that, so later calls
     * overwrite its flags and its load_exit extra.
     */
    private Intent mainScreenIntent;
    private LinearLayout layout_splash_one, layout_splash_two;
    private Context context;
    private TextView start_now;
    private Task<AppUpdateInfo> appUpdateInfoTask;
    private AppUpdateManager appUpdateManager;
    private TextView tv_splashname;
    private ImageView splash_logo;
    private TextView tv_privacy;
    /**
     * Set true in onPause. onResume uses it to decide whether to re-run the pending navigation,
     * and handleUpdateInfo clears it.
     */
    private boolean isBackground = false;
    private SharedPrefUtil sharedPrefUtil;
    /**
     * Visit count after this launch, set by saveVisitCount at the end of onCreate. startHomepage
     * uses its parity to pick the home screen or the purchase screen.
     */
    private int vcount = 0;
    /**
     * Divisor for vcount in startHomepage. With 2, every even-numbered visit goes to the purchase
     * screen unless the user is ads-free.
     */
    private int ads_free_counter = 2;

    private TextView tv_permit_link;
    /**
     * Delay in milliseconds before the splash Timer task runs. timerSplash resets it to 7000
     * before scheduling.
     */
    private int adProgressTimer = 7000;
    private int loaderTimer = 8000;
    private Timer splashTimer;
    private int deviceHeight, deviceWidth;
    private String ramTotalSpace;
    private BillingClient billingClient;

    /**
     * Parses both strings as epoch milliseconds and returns the absolute difference between them.
     * TimeUnit.SECONDS.toSeconds leaves the number unchanged. Example: "5000" and "2000" give
     * 3000. If either value is negative, it returns 900000000. If either string is null, it
     * returns 90000000. A non-numeric string makes Long.parseLong throw NumberFormatException to
     * the caller.
     */
    public static long checkTimeDifference(String startTime, String endTime) {
        long diffSeconds = 0;

        if (startTime != null && endTime != null) {

            long firstDate = Long.parseLong(startTime);
            long secondDate = Long.parseLong(endTime);
            if (firstDate >= 0 && secondDate >= 0) {

                Date date1 = new Date(firstDate);
                Date date2 = new Date(secondDate);
                long diff = firstDate > secondDate ? date1.getTime() - date2.getTime() : date2.getTime() - date1.getTime();
                diffSeconds = TimeUnit.SECONDS.toSeconds(diff);
            } else {
                diffSeconds = 900000000;
            }
        } else {
            diffSeconds = 90000000;
        }
        return diffSeconds;
    }

    /**
     * Requests the splash full-screen ad through the AdActivity helper. Closing the ad logs the
     * event, sends analytics and navigates with startHomepage(1), so the next screen receives
     * load_exit = 1 instead of the 0 used by the timer paths.
     */
    private void adscall() {
        loadSplashGoogleFullAd(new AdClosed() {
            @Override
            public void onAdClosed() {
                Util.appendLogmobicleanTest("", "SPLASH_AD_CLOSED", "exitads.txt");
                sendAnalytics("onAdClosed_splash");
                startHomepage(1);

            }

            @Override
            public void onAdLoadedOrFailed(boolean isLoaded) {
                if (isLoaded) {
                    Util.appendLogmobicleanTest("", "SPLASH_AD_LOADED", "exitads.txt");
                } else {
                    Util.appendLogmobicleanTest("", "SPLASH_AD_FAILED", "exitads.txt");
                }
            }
        }, "_SPLASH");
    }


    private void checkUpdate() {
        // Runs handleUpdateInfo once the Play Core update-info task created in onCreate succeeds.
        // Nothing happens on failure.
        appUpdateInfoTask.addOnSuccessListener(this::handleUpdateInfo);

    }


    /**
     * Asks Play Billing for the in-app purchase history. The response is only logged, so the
     * result is not used anywhere.
     */
    private void clearGooglePlayStoreBillingCacheIfPossible() {
        billingClient.queryPurchaseHistoryAsync(
                BillingClient.SkuType.INAPP,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                        Log.i(TAG, "onPurchaseHistoryResponse");
                    }
                });
    }

    /**
     * Builds a new BillingClient on each call, overwriting the field, with this activity as the
     * purchase listener. It then connects and uses the restored purchase list to set or clear the
     * ads-free flag.
     */
    private void connectBillingService() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        clearGooglePlayStoreBillingCacheIfPossible();


        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup queries purchases. Other response codes leave the saved
                // ads-free flag unchanged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Purchase.PurchasesResult queryAlreadyPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if (queryAlreadyPurchasesResult.getPurchasesList() != null) {

                        List<Purchase> alreadyPurchases = queryAlreadyPurchasesResult.getPurchasesList();

                        // A non-empty list sets ads-free only when some purchase has this package
                        // name. A non-empty list with no match leaves the flag as it was. An empty
                        // list clears it.
                        if (alreadyPurchases.size() > 0) {
                            Log.i(TAG, "inapp purchase found in restore");
                            for (Purchase purchase : alreadyPurchases) {
                                if ("com.lanmevia.cache.cleaner".equals(purchase.getPackageName())) {
                                    Log.i(TAG, "inapp purchase found in save prefrence");
                                    Util.setAdsFree(true, Splash.this);
                                }
                            }
                        } else {
                            Log.i(TAG, "inapp purchase not found");
                            Util.setAdsFree(false, Splash.this);
                        }
                    }
                }

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Log.i(TAG, "item already owned");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Reads thermal_zone0 to thermal_zone29 in order and stops at the first zone with no temp
     * file, so a gap ends the scan. Each reading is added to values in whole degrees, the raw text
     * is logged, and check_max then recomputes maxTemp.
     */
    private void cputemp() {
        values.clear();
        String appendLog = "\n" + "start -> ";
        for (int i = 0; i < 30; i++) {

            StringBuilder text = new StringBuilder();
            File file = new File("sys/devices/virtual/thermal/thermal_zone" + i + "/", "temp");
            if (!file.exists()) {
                break;
            }
            try {
                // Concatenates every line of the file. A multi-line or non-numeric file makes
                // parseInt throw, and the catch below skips that zone.
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line);
                }

                // Values above 1000 are reported in millidegrees
                if (Integer.parseInt(text.toString()) > 1000) {
                    // Example: a file containing 42000 is stored as "42", while a file containing
                    // 38 is stored unchanged.
                    values.add("" + (Integer.parseInt(text.toString()) / 1000));
                } else {
                    values.add(text.toString());
                }


                appendLog += ", " + text.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Util.appendLog(appendLog, "cputemp.txt");

        check_max();
    }


    /**
     * Derives maxTemp from values in one pass. A reading above MAX_HOT marks the device as hot but
     * is never taken as the maximum. The maximum is the largest reading in 1..45. Example:
     * readings 38 and 50 give hot = true and a maximum of 38, which is at or below 40, so maxTemp
     * becomes 45. Readings 42 and 50 keep 42. An empty list yields 45.
     */
    public void check_max() {
        maxTemp = 0;
        boolean hot = false;
        int mintemp = 100;
        int coldvalue = 0;
        // A reading that fails to parse throws inside the try and is skipped. The loop continues
        // with the next one.
        for (int j = 0; j < values.size(); j++) {
            try {
                if (Integer.parseInt(values.get(j).trim()) > MAX_HOT) {
                    hot = true;
                }


                if (Integer.parseInt(values.get(j).trim()) > maxTemp && Integer.parseInt(values.get(j).trim()) <= MAX_HOT) {
                    maxTemp = Integer.parseInt(values.get(j));

                }
                if (Integer.parseInt(values.get(j).trim()) < mintemp && Integer.parseInt(values.get(j).trim()) > 0) {
                    mintemp = Integer.parseInt(values.get(j));
                }
                if (Integer.parseInt(values.get(j).trim()) <= MAXCOOLED_VAL && Integer.parseInt(values.get(j).trim()) >= 35) {
                    if (Integer.parseInt(values.get(j).trim()) > coldvalue)
                        coldvalue = Integer.parseInt(values.get(j).trim());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No reading was in range, so MAX_HOT is used as the default.
        if (maxTemp == 0) {
            maxTemp = MAX_HOT;
        }

        if (hot) {
            if (maxTemp <= MAXCOOLED_VAL) {
                maxTemp = MAX_HOT;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Cancels the splash timer, so a splash left with back does not navigate later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Timer is only created in timerSplash, so it can still be null when that path never
        // ran.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
    }

    /**
     * Swaps from the first splash layout to the second one. Only below Android O does it also
     * start loading the splash full-screen ad. The animation step runs in a try so that a failure
     * there cannot stop the screen.
     */
    private void firstTimeSplash() {
        layout_splash_one.setVisibility(View.GONE);
        layout_splash_two.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            adscall();

        try {
            features_animation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns "" for the literal text "null" in any case, and otherwise the first three
     * characters. Example: "abcdef" gives "abc". A string shorter than three characters makes
     * substring throw, and the catch returns it whole, so "ab" gives "ab".
     */
    private String getSource(String referralCode) {

        if (referralCode.equalsIgnoreCase("null")) {
            return "";
        } else {
            try {
                return referralCode.substring(0, 3);
            } catch (Exception e) {
                e.printStackTrace();
                return referralCode;
            }
        }

    }

    /**
     * Binds the views and sizes them from deviceHeight and deviceWidth, so setdimention must run
     * first, or all sizes come out zero.
     */
    private void getid() {
        layout_splash_one = findViewById(R.id.activity_splash_one);
        layout_splash_two = findViewById(R.id.activity_splash_two);
        tv_splashname = findViewById(R.id.tv_splashname);
        splash_logo = findViewById(R.id.splash_img);
        start_now = findViewById(R.id.start_now);
        tv_permit_link = findViewById(R.id.tv_perm_link);

        PanicAnimation ripple = findViewById(R.id.btn_ripple);
        ripple.startRippleAnimation();
        tv_privacy = findViewById(R.id.tv_alreadyhavekey);

        // The title text size is fitted to a height of 7% of the screen. Example: a 2340 px screen
        // gives 163.8 px.
        tv_splashname.setTextSize(TypedValue.COMPLEX_UNIT_PX, DetermineTextSize.determineTextSize(tv_splashname.getTypeface(),
                (deviceHeight * 7.0f / 100.0f)));

        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) splash_logo.getLayoutParams();
        // The logo is a square half the screen width with 1% of the height above and below.
        // Example: a 1080 x 2340 screen gives 540 px sides and 23 px margins, because integer
        // division drops the fraction.
        parms.height = deviceWidth * 50 / 100;
        parms.width = deviceWidth * 50 / 100;
        parms.setMargins(0, deviceHeight * 1 / 100, 0, deviceHeight * 1 / 100);
        splash_logo.setLayoutParams(parms);

    }

    /**
     * Applies the language chosen in preferences. The saved index selects an entry from the
     * country_code array. Two codes with a region suffix map to explicit locales, and any other
     * entry is used as a plain language code. Any failure, such as an index outside the array, is
     * printed and the current locale stays.
     */
    private void multiLanguageChangeAlert() {
        try {
            String[] lngCode = getResources().getStringArray(R.array.country_code);
            String lng = lngCode[MySharedPreference.getLngIndex(this)];
            Locale locale = null;
            if (lng.contains("zh-rCN")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else if (lng.contains("pt-rBR")) {
                locale = new Locale("pt", "BR");
            } else {
                locale = new Locale(lng);
            }
            // Sets both the JVM default locale and the base context's resource configuration, so
            // strings loaded afterwards by this activity use the new language.
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isBackground = true;

    }

    /**
     * Called from onResume after a pause. If the splash timer already fired while the screen was
     * in the background, its navigation may have been skipped, so the ad-aware check runs again on
     * the UI thread.
     */
    private void proceededBackgroundTask() {

        isBackground = false;

        if (timerElapsed) {
            runOnUiThread(() ->
                    openHomeAfterAdCheck()
            );

        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        Log.i(TAG, "ITEM Purchased");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBackground) {
            proceededBackgroundTask();
        }
    }


    /**
     * Reads the full display size into deviceHeight and deviceWidth. If the WindowManager is
     * unavailable, the metrics stay at their defaults of 0.
     */
    private void setdimention() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        deviceHeight = dm.heightPixels;
        deviceWidth = dm.widthPixels;

    }

    /**
     * Order matters: language, analytics, remote config and update setup run before the
     * brought-to-front check. The layout, billing, timer and visit count come after it, so an
     * instance that finishes early skips all of those.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        GlobalData.SETAPPLAnguage(Splash.this);
        sharedPrefUtil = new SharedPrefUtil(this);
        sendAnalytics("SCREEN_VISIT_SPLASH");
        Util.appendLogmobicleanTest("", "SCREEN_VISIT_SPLASH", "adsfull.txt");

        // Remote config is only fetched when online. Otherwise the ad and update flags keep
        // whatever earlier launches saved.
        if (Util.isConnectingToInternet(context)) {
            remoteConfigSetup();
        }

        redirectToNoti();
        GlobalData.CHECKUPDATE = false;

        if (!SharedPrefUtil.isFirstLaunch(this)) {
            SharedPrefUtil.setFirstLaunch(this);
        }

        appUpdateManager = AppUpdateManagerFactory.create(context);
        // Returns a task that provides the update info.
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();


        try {
            multiLanguageChangeAlert();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Install details are only requested while AF_IN_SENT is false, and only when a connection
        // is available.
        boolean isAfDataSent = sharedPrefUtil.getBoolean("AF_IN_SENT");
        if (Util.isConnectingToInternet(context) && !isAfDataSent) {
            new AfterIntsall().getInstallDetails(this);
        }

        // When an existing task is just being brought to the front, this instance closes before
        // inflating its layout. The visit count is then not incremented.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);
        setdimention();

        getid();
        try {
            // Building the policy links can throw if a link term is missing from the text. The
            // catch keeps the screen starting without those links.
            spannedText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String perm = getString(R.string.mbc_perm_used_link);
        SpannableString content = new SpannableString(perm);
        content.setSpan(new UnderlineSpan(), 0, perm.length(), 0);
        tv_permit_link.setText(content);
        // The permissions link opens in the browser. multipleClicked guards against repeated taps
        // starting several browser intents.
        tv_permit_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (multipleClicked())
                    return;

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://appvendor.example/AndriodPermission"));
                startActivity(i);
            }
        });


        sharedPrefUtil = new SharedPrefUtil(context);
        // Stores the time of this launch and clears the NOT_OPENED toggle each time the splash is
        // created.
        sharedPrefUtil.saveLastTimeUsed("LUSED_APP", System.currentTimeMillis());
        sharedPrefUtil.saveBooleanToggle("NOT_OPENED", false);
        values = new ArrayList<>();
        if (Util.hasPermission(context, PERMISSIONS)) {

            Util.appendLogmobiclean("Splash", "!!!!!!BEFORE CLICK BUTTON--" + Util.splashshow(context), GlobalData.FILE_NAME);
        }
        Log.e("!!!!!!BEFORE CLICK", Util.splashshow(context) + "");

        // Manual start. It connects billing and marks SPLASH_FIRST. Below Android O it shows a
        // progress overlay for 5 seconds and then runs the same ad-aware navigation check as the
        // timer. On O and above it goes straight to RealTimeActivity.
        start_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Util.hasPermission(context, PERMISSIONS)) {

                    Util.appendLogmobiclean("Splash", "!!!!!AFTER CLICK BUTTON--" + Util.splashshow(context), GlobalData.FILE_NAME);
                }

                connectBillingService();
                new SharedPrefUtil(Splash.this).saveBoolean("SPLASH_FIRST", true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    findViewById(R.id.pbarlayout).setVisibility(View.VISIBLE);

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            findViewById(R.id.pbarlayout).setVisibility(View.INVISIBLE);
                            if (Util.isSplashAdShow(context) && (!Util.isAdsFree(context) && Util.isConnectingToInternet(context))) {
                                // Navigates only when no app-open ad is showing, or when the
                                // splash ad is not loaded. On a first launch with the ad loaded,
                                // this block leaves the screen in place.
                                if (!LanmeVia.isFirstLaunch && GlobalData.isSplashAdLoad) {
                                    if (!AppOpenManager.isShowingAd) {
                                        GlobalData.GotoHomePage = false;
                                        startHomepage(0);
                                    }
                                } else if (!GlobalData.isSplashAdLoad) {
                                    GlobalData.GotoHomePage = false;
                                    startHomepage(0);
                                }

                            } else {
                                GlobalData.GotoHomePage = false;
                                startHomepage(0);
                            }
                        }
                    }, 5000);
                } else {
                    Intent intent = new Intent(Splash.this, RealTimeActivity.class);
                    finish();
                    context.startActivity(intent);
                }
            }
        });
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // Removes the notification posted under id 291, if it is still shown, when the
                // splash opens.
                notificationManager.cancel(291);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only when splashshow is true does the first layout appear and the timer start
        // automatically. Otherwise the screen waits for the start button.
        if (Util.splashshow(context)) {
            layout_splash_one.setVisibility(View.VISIBLE);
            layout_splash_two.setVisibility(View.GONE);
            connectBillingService();
            timerSplash();
        }
        saveVisitCount();
    }

    /**
     * Adds one to the stored V_COUNT and keeps the new value in vcount. A missing key starts the
     * count at whatever getInt returns plus one.
     */
    private void saveVisitCount() {
        vcount = sharedPrefUtil.getInt("V_COUNT") + 1;
        sharedPrefUtil.saveInt("V_COUNT", vcount);
    }

    /**
     * Returns false only when both times are null. Otherwise it is true if either recorded time is
     * within its pause of now. A null side makes checkTimeDifference return 90000000, so that side
     * passes only if its pause is at least that large.
     */
    private boolean showSavedTemp(String lastCoolTime, String lastBoostTime) {
        if (lastCoolTime == null && lastBoostTime == null) {
            return false;
        }
        return checkTimeDifference("" + System.currentTimeMillis(), lastCoolTime) <= GlobalData.coolPause
                || checkTimeDifference("" + System.currentTimeMillis(), lastBoostTime) <= GlobalData.boostPause;
    }

    /**
     * Sets a 10-second minimum fetch interval and the bundled XML defaults, then fetches and
     * activates. The result is handled on this activity's lifecycle.
     */
    private void remoteConfigSetup() {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10)
                .build();


        mFirebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull com.google.android.gms.tasks.Task<Boolean> task) {
                        // On success every flag and ad id is copied into preferences or LanmeVia
                        // statics for other screens to read.
                        if (task.isSuccessful()) {
                            boolean splashAd = mFirebaseRemoteConfig.getBoolean("Splash_ad_show");
                            boolean bannerAd = mFirebaseRemoteConfig.getBoolean("Banner_Ad_show");
                            boolean interstitialAd = mFirebaseRemoteConfig.getBoolean("Interstitial_Ad_show");
                            boolean rectangleAd = mFirebaseRemoteConfig.getBoolean("Rectangle_Ad_show");
                            String admob_adx_network = mFirebaseRemoteConfig.getString("Admob_adx_network");
                            String configParams = mFirebaseRemoteConfig.getString("app_configurations");
                            String adx_App_Open_Ad_Id = mFirebaseRemoteConfig.getString("Adx_App_Open_Ad_Id");
                            String adx_Interstitial_Ad_Id = mFirebaseRemoteConfig.getString("Adx_Interstitial_Ad_Id");
                            String adx_Medium_Rect_Ad_Id = mFirebaseRemoteConfig.getString("Adx_Medium_Rect_Ad_Id");
                            String adx_Banner_Ad_Id = mFirebaseRemoteConfig.getString("Adx_Banner_Ad_Id");
                            String admob_App_Open_Ad_Id = mFirebaseRemoteConfig.getString("Admob_App_Open_Ad_Id");
                            String admob_Interstitial_Ad_Id = mFirebaseRemoteConfig.getString("Admob_Interstitial_Ad_Id");
                            String admob_Medium_Rect_Ad_Id = mFirebaseRemoteConfig.getString("Admob_Medium_Rect_Ad_Id");
                            String admob_Full_Ad_Splash_Exit_Id = mFirebaseRemoteConfig.getString("Admob_Full_Ad_Splash_Exit_Id");
                            String admob_Banner_Ad_Id = mFirebaseRemoteConfig.getString("Admob_Banner_Ad_Id");

                            Log.e("splashAd", splashAd + "");
                            Util.setSplashAdShow(splashAd, context);
                            LanmeVia.BANNER_AD_SHOW = bannerAd;
                            Log.e("banner_ad_show", "" + bannerAd);
                            LanmeVia.INTERSTITIAL_AD_SHOW = interstitialAd;
                            Log.e("interstitiaL_ad_show", "" + interstitialAd);
                            LanmeVia.RECTANGLE_AD_SHOW = rectangleAd;
                            Log.e("rectangle_ad_show", "" + rectangleAd);
                            Log.d(TAG, "admob_adx_network: " + admob_adx_network);
                            new SharedPrefUtil(getBaseContext()).saveString("ADMOB_ADX_NETWORK", admob_adx_network);
                            Log.d(TAG, "Config params updated: " + configParams);
                            new SharedPrefUtil(getBaseContext()).saveString("ADDATA", configParams);


                            Log.d(TAG, "adx_App_Open_Ad_Id: " + adx_App_Open_Ad_Id);
                            new SharedPrefUtil(getBaseContext()).saveString("ADX_APP_OPEN_AD_ID", adx_App_Open_Ad_Id);

                            Log.d(TAG, "adx_Interstitial_Ad_Id: " + adx_Interstitial_Ad_Id);
                            new SharedPrefUtil(getBaseContext()).saveString("ADX_INTERSTITIAL_AD_ID", adx_Interstitial_Ad_Id);


                            Log.d(TAG, "adx_Medium_Rect_Ad_Id: " + adx_Medium_Rect_Ad_Id);
                            new SharedPrefUtil(getBaseContext()).saveString("ADX_MEDIUM_RECT_AD_ID", adx_Medium_Rect_Ad_Id);


                            Log.d(TAG, "adx_Banner_Ad_Id: " + adx_Banner_Ad_Id);
                            new SharedPrefUtil(getBaseContext()).saveString("ADX_BANNER_AD_ID", adx_Banner_Ad_Id);


                            Log.d(TAG, "admob_App_Open_Ad_Id: " + admob_App_Open_Ad_Id);
                            new SharedPrefUtil(getBaseContext()).saveString("ADMOB_APP_OPEN_AD_ID", admob_App_Open_Ad_Id);


                            Log.d(TAG, "admob_Interstitial_Ad_Id: " + admob_Interstitial_Ad_Id);
                            new SharedPrefUtil(getBaseContext()).saveString("ADMOB_INTERSTITIAL_AD_ID", admob_Interstitial_Ad_Id);


                            Log.d(TAG, "admob_Medium_Rect_Ad_Id: " + admob_Medium_Rect_Ad_Id);
                            new SharedPrefUtil(getBaseContext()).saveString("ADMOB_MEDIUM_RECT_AD_ID", admob_Medium_Rect_Ad_Id);


                            Log.d(TAG, "admob_Full_Ad_Splash_Exit_Id: " + admob_Full_Ad_Splash_Exit_Id);
                            new SharedPrefUtil(getBaseContext()).saveString("ADMOB_FULL_AD_EXIT_ID", admob_Full_Ad_Splash_Exit_Id);


                            Log.d(TAG, "admob_Banner_Ad_Id: " + admob_Banner_Ad_Id);
                            new SharedPrefUtil(getBaseContext()).saveString("ADMOB_BANNER_AD_ID", admob_Banner_Ad_Id);


                            // app_configurations is parsed as JSON. Only an immediate_update key
                            // changes the update type. Invalid JSON is printed and ignored.
                            try {
                                JSONObject mainObject = new JSONObject(configParams);
                                if (mainObject.has("immediate_update")) {
                                    Util.setUpdateType(mainObject.getBoolean("immediate_update"), Splash.this);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A failed fetch selects the immediate update type.
                            Util.setUpdateType(true, Splash.this);

                            Log.d(TAG, "Config params not updated: ");
                        }
                    }
                });

    }

    /**
     * Picks the next screen from the ads-free flag and the visit count. Example: with
     * ads_free_counter 2, visit 3 gives 3 % 2 = 1 and opens HomeActivity, while visit 4 gives 0
     * and opens PurchaseScreen unless ads-free. from is passed on as load_exit in both cases.
     */
    private void startHomepage(int from) {
        if (Util.isAdsFree(this) || !(vcount % ads_free_counter == 0)) {
            finish();
            if (mainScreenIntent == null) {
                mainScreenIntent = new Intent(context, HomeActivity.class);

            }
            // NEW_TASK with CLEAR_TASK removes the existing task stack, so Back from the home
            // screen does not return to the splash.
            mainScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainScreenIntent.putExtra("load_exit", from);

            context.startActivity(mainScreenIntent);
        } else {
            finish();
            Intent i = new Intent(this, PurchaseScreen.class);
            i.putExtra("FROM_SPLASH", true);
            i.putExtra("FROM", "SPLASH");
            i.putExtra("load_exit", from);
            startActivity(i);
        }
    }

    private void openHomeScreen() {
        sendAnalytics("splash_start_home");
        startHomepage(0);
    }

    /**
     * The decision used after a resume. With splash ads off, ads-free or offline, it goes home at
     * once. If the splash ad is loaded and this is not the first launch, it waits while an
     * app-open ad is showing. If the ad is not loaded, it goes home. In the remaining case it does
     * not navigate here.
     */
    private void openHomeAfterAdCheck() {

        sendAnalytics("splash_start_home");

        if (!Util.isSplashAdShow(context) || Util.isAdsFree(context) || !Util.isConnectingToInternet(context)) {
            GlobalData.GotoHomePage = false;
            startHomepage(0);
        } else {
            if (!LanmeVia.isFirstLaunch && GlobalData.isSplashAdLoad) {
                if (!AppOpenManager.isShowingAd) {
                    GlobalData.GotoHomePage = false;
                    startHomepage(0);
                }
            } else if (!GlobalData.isSplashAdLoad) {
                GlobalData.GotoHomePage = false;
                startHomepage(0);
            }
        }
    }

    /**
     * On Android O and above, until RTP_QUERRY is set, the splash hands off directly to
     * RealTimeActivity. Otherwise it shows the loader and schedules the navigation check.
     */
    private void timerSplash() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !new SharedPrefUtil(Splash.this).getBoolean("RTP_QUERRY")) {

            Intent intent = new Intent(Splash.this, RealTimeActivity.class);
            finish();
            context.startActivity(intent);

        } else {

            findViewById(R.id.pbar2layout).setVisibility(View.VISIBLE);

            loaderTimer = 8000;

            adProgressTimer = 7000;

            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                }
            }, loaderTimer);


            // GotoHomePage stays true while the timer is pending, and each branch sets it to false
            // immediately before navigating.
            GlobalData.GotoHomePage = true;
            // The Timer fires on a background thread after adProgressTimer (7000 ms). timerElapsed
            // is set there and the UI work is posted back to the main thread. If the activity is
            // paused at that moment, onResume uses timerElapsed to retry the navigation. onDestroy
            // cancels it.
            splashTimer = new Timer();
            splashTimer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            timerElapsed = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Records whether the splash ad had loaded by the time the
                                    // delay ended.
                                    sendAnalytics("splash_isadloaded_" + isSplashLoaded());
                                    if (!Util.isSplashAdShow(context) || Util.isAdsFree(context) || !Util.isConnectingToInternet(context)) {
                                        GlobalData.GotoHomePage = false;
                                        startHomepage(0);
                                    } else {
                                        if (!LanmeVia.isFirstLaunch && GlobalData.isSplashAdLoad) {
                                            if (!AppOpenManager.isShowingAd) {
                                                GlobalData.GotoHomePage = false;
                                                startHomepage(0);

                                            }
                                        } else if (!GlobalData.isSplashAdLoad) {
                                            GlobalData.GotoHomePage = false;
                                            startHomepage(0);
                                        }

                                    }

                                }
                            });

                        }
                    },
                    adProgressTimer
            );
        }
    }

    /**
     * Both an available update that allows the immediate type and an update already in progress
     * start the immediate flow with CORE_REQUEST_CODE. Send failures are only printed.
     */
    private void handleUpdateInfo(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))) {
            // Request the update.
            Log.d(TAG, "Update available");

            try {
                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, CORE_REQUEST_CODE);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            Log.d(TAG, "Update available in progress");
            try {
                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, CORE_REQUEST_CODE);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        } else {
            Log.d(TAG, "No Update available");
            if (isBackground) {
                isBackground = false;
                if (timerElapsed) {
                    runOnUiThread(() -> {
                        openHomeScreen();
                    });
                }
            } else {
                if (Util.splashshow(context)) {
                    connectBillingService();
                    timerSplash();
                }


            }
        }

    }


    private void features_animation() {


    }

    private void redirectToNoti() {
        getIntent().getBooleanExtra("HEADER_NOTI_TRACK", false);

    }

    /**
     * Makes the privacy, terms and EULA phrases inside the by_clicking text clickable, coloured
     * and underlined. Each ClickableSpan opens its page in the browser. A phrase missing from the
     * text gives index -1, and setSpan throws.
     */
    private void spannedText() {


        String warningtext = getString(R.string.by_clicking);
        SpannableString spannableString = new SpannableString(warningtext);

        String text1 = getString(R.string.mbc_privacy_policy);
        String text2 = getString(R.string.terms_of_use);
        String text3 = getString(R.string.eula);


        // updateDrawState turns off the default ClickableSpan underline. The UnderlineSpans added
        // below supply the underline instead.
        ClickableSpan textspan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://appvendor.example/privacy-policy"));
                startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan textspan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://appvendor.example/terms-of-use"));
                startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan textspan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://appvendor.example/eula"));
                startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Clickable and colour spans find each phrase with case-insensitive matching. The
        // underline spans further down use case-sensitive indexOf, so they fail on a phrase that
        // differs only in case.
        spannableString.setSpan(textspan1, warningtext.toLowerCase().indexOf(text1.toLowerCase()), warningtext.toLowerCase().indexOf(text1.toLowerCase()) + text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(textspan2, warningtext.toLowerCase().indexOf(text2.toLowerCase()), warningtext.toLowerCase().indexOf(text2.toLowerCase()) + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(textspan3, warningtext.toLowerCase().indexOf(text3.toLowerCase()), warningtext.toLowerCase().indexOf(text3.toLowerCase()) + text3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.text_color)), warningtext.toLowerCase().indexOf(text1.toLowerCase()),
                warningtext.toLowerCase().indexOf(text1.toLowerCase()) + text1.length(),
                0);

        spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.text_color)), warningtext.toLowerCase().indexOf(text2.toLowerCase()),
                warningtext.toLowerCase().indexOf(text2.toLowerCase()) + text2.length(),
                0);

        spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.text_color)), warningtext.toLowerCase().indexOf(text3.toLowerCase()),
                warningtext.toLowerCase().indexOf(text3.toLowerCase()) + text3.length(),
                0);

        //UNDERLINE TEXT
        spannableString.setSpan(new UnderlineSpan(), warningtext.indexOf(text1), warningtext.indexOf(text1) + text1.length(), 0);
        spannableString.setSpan(new UnderlineSpan(), warningtext.indexOf(text2), warningtext.indexOf(text2) + text2.length(), 0);
        spannableString.setSpan(new UnderlineSpan(), warningtext.indexOf(text3), warningtext.indexOf(text3) + text3.length(), 0);


        tv_privacy.setLinksClickable(true);
        // LinkMovementMethod is what routes taps to the ClickableSpans, and without it the links
        // do not respond.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy.setText(spannableString, TextView.BufferType.SPANNABLE);
        tv_privacy.setText(spannableString);

    }


    /**
     * Static, so other screens can show it with any Context. It is a full-screen, non-cancellable
     * dialog without a title. Not now only dismisses it. Continue dismisses it first and then
     * calls the listener's clickOK, so the callback runs after the dialog is gone.
     */
    public static void showdialog_sdcard(final Context context, final DialogListners listner) {

        Util.appendLogmobicleanbug("Splash", "in sd card dialog method");

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        }

        dialog.setContentView(R.layout.dialog_sdcard);

        // The dialog can't be dismissed with Back or an outside tap, so one of the two buttons
        // must close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        ((TextView) dialog.findViewById(R.id.ll_no_txt)).setText(context.getString(R.string.mbc_notnow));
        ((TextView) dialog.findViewById(R.id.ll_yes_txt)).setText(context.getString(R.string.mbc_continues));


        dialog.findViewById(R.id.ll_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.appendLogmobicleanbug("Splash", "sd card dialog dismiss");
                dialog.dismiss();

            }
        });

        dialog.findViewById(R.id.ll_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Util.appendLogmobicleanbug("Splash", "sd card ok click");

                listner.clickOK();
            }
        });

        dialog.show();

    }


}
