/*
 * One-method callback that a dialog runs only when its confirm button is pressed.
 */
package com.lanmevia.cache.cleaner;

/**
 * Answer of a dialog's confirm button.
 */
public interface DialogListners {
    void clickOK();
}
