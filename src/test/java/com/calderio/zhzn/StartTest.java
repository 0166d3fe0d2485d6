/*
 * Drives the app's start under Robolectric. The splash screen shows the agreement dialog, agreeing
 * stores the "agreement" flag and opens the guide, and swiping past the guide's last page reaches
 * login. Each test starts from AppDriver.reset(). The first test then relies on its own state
 * carrying from one launch to the next, since the stored flag is what sends the later launch
 * straight to login.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.calderio.zhzn.module.main.GuideActivity;
import com.calderio.zhzn.module.main.LoginActivity;
import com.calderio.zhzn.module.main.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    /** Swipes through the guide and pulls on at its last page, as a person does. */
    static Activity swipeGuide(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.yindaotu_container);
        // Pages 1 to count - 1 are set without smooth scrolling, so the pager ends on its last
        // page; with three pages it visits 1 and then 2.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
        }
        // A fake drag begun and ended at once on the last page plays the swipe onward; idle() lets
        // the screen it starts come up before next() reads it.
        pager.beginFakeDrag();
        pager.endFakeDrag();
        AppDriver.idle();
        return AppDriver.next();
    }

    @Test
    public void firstLaunchAgreesThenGuidesToLogin_laterLaunchGoesStraightToLogin() {
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        Dialog agreement = AppDriver.dialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.dialog_btn_confirm).performClick();
        AppDriver.idle();
        assertTrue(SPUtils.getInstance().getBoolean("agreement", false));

        Activity guide = AppDriver.next();
        assertTrue(guide instanceof GuideActivity);
        assertTrue(splash.isFinishing());
        assertTrue(swipeGuide(guide) instanceof LoginActivity);

        Activity again = AppDriver.launch();
        // Getting the same dialog object as before means no new agreement dialog was shown on this
        // launch.
        assertSame(agreement, AppDriver.dialog());
        assertTrue(AppDriver.next() instanceof LoginActivity);
        assertTrue(again.isFinishing());
    }

    @Test
    public void decliningTheAgreementFinishes() {
        Activity splash = AppDriver.launch();
        AppDriver.dialog().findViewById(R.id.dialog_btn_cancel).performClick();
        AppDriver.idle();

        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("agreement", false));
        // After declining, no screen is started at all.
        assertNull(AppDriver.nextIntent());
    }
}
