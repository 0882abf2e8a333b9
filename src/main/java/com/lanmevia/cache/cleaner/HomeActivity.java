package com.lanmevia.cache.cleaner;

/**
 * The home screen that the splash opens.
 */
public class HomeActivity extends ParentActivity {
}
