/*
 * Follows the first start from BootActivity through the guide to MainActivity, then a second
 * start, with StandIns running for the class. The main looper is advanced by hand, since posted
 * and delayed steps only run when it is idled. Checks cover the guide's go button appearing on the
 * last page, the four bottom tab labels, the default and clicked tab ids, and a second boot going
 * straight to the main screen.
 */
package com.cyvolio.timealbum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** Job: the start, BootActivity -> first-launch guide -> MainActivity with the four tabs the plugins give. */
@RunWith(RobolectricTestRunner.class)
public class BootFlowTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void down() {
        StandIns.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bootShowsGuideOnceThenMainWithFourTabs() throws Exception {
        Activity boot = MineEnv.open(BootActivity.class, null);
        // Three seconds of looper time is enough in this test for the boot screen to finish and
        // start the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(boot.isFinishing());
        Activity guide = MineEnv.follow(boot);
        assertTrue(guide instanceof FirstLaunchGuideActivity);
        View go = guide.findViewById(R.id.button_go_to_main);
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        Activity main = MineEnv.follow(guide);
        assertTrue(main instanceof MainActivity);
        assertEquals("推荐", text(main, R.id.bottom_btn_left));
        assertEquals("精选", text(main, R.id.bottom_btn_left_1));
        assertEquals("放映机", text(main, R.id.bottom_btn_right));
        assertEquals("我的", text(main, R.id.bottom_btn_right_1));
        // VideoPlugin is the tab selected by default; clicking the 我的 button switches to
        // PersonalCenterPlugin and marks that button selected.
        assertEquals("VideoPlugin", ((MainActivity) main).getCurTabId());
        main.findViewById(R.id.bottom_btn_right_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PersonalCenterPlugin", ((MainActivity) main).getCurTabId());
        assertTrue(main.findViewById(R.id.bottom_btn_right_1).isSelected());

        // A second start skips the guide and goes straight to the main screen.
        Activity again = MineEnv.open(BootActivity.class, null);
        // The guide was already passed in this run, so follow gives MainActivity directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(MineEnv.follow(again) instanceof MainActivity);
    }
}
