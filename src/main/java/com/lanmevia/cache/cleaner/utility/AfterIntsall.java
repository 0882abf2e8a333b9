/*
 * Reads the installer and first-install time from PackageManager, logs them as one analytics
 * event, and then records AF_IN_SENT.
 */
package com.lanmevia.cache.cleaner.utility;

import android.content.pm.PackageManager;

import com.lanmevia.cache.cleaner.ParentActivity;

/**
 * Sends the install details (installer and first-install time) once.
 */
public class AfterIntsall {
    public void getInstallDetails(ParentActivity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            String packageName = activity.getPackageName();
            // The installer may be null; concatenation then writes "null" into the event text.
            String installer = packageManager.getInstallerPackageName(packageName);
            long firstInstallTime = packageManager.getPackageInfo(packageName, 0).firstInstallTime;
            activity.sendAnalytics("INSTALL_DETAILS_" + installer + "_" + firstInstallTime);
            // Set only after the event is logged, so a failed package lookup leaves the flag
            // unset. The method does not check the flag itself, so calling it again logs again.
            new SharedPrefUtil(activity).saveBoolean("AF_IN_SENT", true);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
