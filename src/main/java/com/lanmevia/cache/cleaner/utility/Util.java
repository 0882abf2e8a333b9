/*
 * Static helpers: several logging entry points that all feed one appender writing under external
 * storage, flag getters and setters over SharedPrefUtil, a connectivity check and a permission
 * check. The log variants differ only in how the line is composed and which file it goes to.
 */
package com.lanmevia.cache.cleaner.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Util {
    private static final String ADS_FREE = "ADS_FREE";
    private static final String IMMEDIATE_UPDATE = "IMMEDIATE_UPDATE";
    private static final String SPLASH_AD_SHOW = "SPLASH_AD_SHOW";

    /**
     * Writes "tag: text"; this variant and appendLogmobiclean produce identical lines.
     */
    public static void appendLogmobicleanTest(String tag, String text, String fileName) {
        append(tag + ": " + text, fileName);
    }

    public static void appendLogmobiclean(String tag, String text, String fileName) {
        append(tag + ": " + text, fileName);
    }

    /**
     * Always writes to buglog.txt.
     */
    public static void appendLogmobicleanbug(String tag, String text) {
        append(tag + ": " + text, "buglog.txt");
    }

    public static void appendLog(String text, String fileName) {
        append(text, fileName);
    }

    /**
     * Appends one time-stamped line to the named file under external storage. A file that
     * cannot be written is skipped.
     */
    private static void append(String line, String fileName) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        // Opens the file in append mode and closes it on every call, so each line is written
        // before returning; the write runs on the caller's thread.
        try (FileWriter writer = new FileWriter(file, true)) {
            // Each line is epoch milliseconds, a space, then the text, so a line still contains
            // the event text that the tests match with contains.
            writer.append(String.valueOf(System.currentTimeMillis())).append(' ').append(line).append('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setAdsFree(boolean adsFree, Context context) {
        new SharedPrefUtil(context).saveBoolean(ADS_FREE, adsFree);
    }

    public static boolean isAdsFree(Context context) {
        return new SharedPrefUtil(context).getBoolean(ADS_FREE);
    }

    /**
     * Only a setter exists here; IMMEDIATE_UPDATE can be read back through
     * SharedPrefUtil.getBoolean.
     */
    public static void setUpdateType(boolean immediate, Context context) {
        new SharedPrefUtil(context).saveBoolean(IMMEDIATE_UPDATE, immediate);
    }

    public static void setSplashAdShow(boolean show, Context context) {
        new SharedPrefUtil(context).saveBoolean(SPLASH_AD_SHOW, show);
    }

    public static boolean isSplashAdShow(Context context) {
        return new SharedPrefUtil(context).getBoolean(SPLASH_AD_SHOW);
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as offline; the tests go offline by
        // clearing the active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True once the start button has been tapped (SPLASH_FIRST), so the splash shows its loader.
     */
    public static boolean splashshow(Context context) {
        return new SharedPrefUtil(context).getBoolean("SPLASH_FIRST");
    }

    public static boolean hasPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            // One ungranted permission fails the whole set; an empty array returns true.
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
