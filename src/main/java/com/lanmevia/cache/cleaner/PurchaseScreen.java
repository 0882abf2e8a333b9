package com.lanmevia.cache.cleaner;

/**
 * The purchase screen that the splash opens on even visits.
 */
public class PurchaseScreen extends ParentActivity {
}
