// Stand-in for Play Core's in-app updates (not served here).
package com.google.android.play.core.install.model;

public interface AppUpdateType {
    int IMMEDIATE = 1;
}
