/*
 * Runs the splash once and writes three things to standard output: its visible view tree as text,
 * the label of start_now, and the short class name of the component its click starts. The printer
 * recurses through visible groups, writing each text view's text, or for any other view with an
 * id, that id's entry name in brackets.
 */
package com.lanmevia.cache.cleaner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app under Robolectric as its launcher does: prints what the splash shows, taps
 * its start button and prints the screen it opens. Run it with the README's start command.
 */
public class StartApp extends AppTest {
    @Test
    public void start() {
        Splash splash = launch();
        System.out.println("== Splash shows:");
        print(splash.getWindow().getDecorView());
        System.out.println("== Tapping " + ((TextView) splash.findViewById(R.id.start_now)).getText());
        splash.findViewById(R.id.start_now).performClick();
        System.out.println("== Opens " + nextStarted().getComponent().getShortClassName());
    }

    private static void print(View view) {
        // A hidden or gone view stops its whole subtree, so visible children of a hidden group
        // never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.getId() != View.NO_ID) {
            System.out.println("  [" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
    }
}
