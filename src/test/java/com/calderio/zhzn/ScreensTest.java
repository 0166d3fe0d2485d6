package com.calderio.zhzn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import server.AppHttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every activity of the manifest opens without a missing resource or an inflate error, with the
 * state a signed-in user who opened a device leaves (the device tests open each control screen's
 * fragments through the app).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private AppHttpServer server;

    /** The HTTP servers on this machine, for the screens that ask them. */
    @Before
    public void setUp() throws IOException {
        Devices.reset();
        // The server is stopped in tearDown, which runs even when the test fails.
        server = AppHttpServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyActivityInflates() throws Exception {
        Devices.open("9d927f707687495a8c9bb9a7af423f7c");
        ActivityInfo[] activities = AppDriver.app().getPackageManager()
                .getPackageInfo(AppDriver.app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                // Started by class name with no extras, as the manifest lists the activity.
                AppDriver.start(new Intent().setClassName(AppDriver.app(), info.name));
            } catch (RuntimeException e) {
                // Screens that need their caller's extras or the device's state may stop after
                // their layout is set; only resource and inflate errors are this test's concern.
                for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                    // The wanted error may sit anywhere in the cause chain, so the whole chain is
                    // walked.
                    if (cause instanceof InflateException || cause instanceof Resources.NotFoundException) {
                        failed.add(info.name + ": " + cause);
                        break;
                    }
                }
            }
        }
        // The manifest must declare exactly 76 activities, so adding or removing one means
        // changing this count. The message also lists any failures found.
        assertEquals(failed.toString(), 76, activities.length);
        assertEquals(failed.toString(), 0, failed.size());
    }
}
