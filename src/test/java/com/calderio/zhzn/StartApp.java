package com.calderio.zhzn;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the app from its launcher under Robolectric, agrees to the
 * agreement, swipes through the guide, and prints each screen it reaches with the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppDriver.reset();
        Activity screen = AppDriver.launch();
        show(screen);
        Dialog agreement = AppDriver.dialog();
        System.out.println("  dialog: " + AppDriver.texts(agreement.getWindow().getDecorView()));
        // Confirming the agreement moves on only once the main looper runs.
        agreement.findViewById(R.id.dialog_btn_confirm).performClick();
        AppDriver.idle();
        screen = AppDriver.next();
        show(screen);
        // Uses the same guide swipe as the tests.
        screen = StartTest.swipeGuide(screen);
        show(screen);
    }

    private static void show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("  texts: " + AppDriver.texts(screen));
    }
}
