/*
 * Checks PluginManager's plugin lists per position, opens MainActivity on a tab named by a
 * PluginId extra, moves to another tab through a new intent, and presses back twice. It uses
 * neither StandIns nor MineEnv.
 */
package com.cyvolio.timealbum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.plugins.PluginBase;
import com.cyvolio.timealbum.plugins.PluginManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Rules of the main screen: plugin order by position, opening a tab by id, the two-press exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRulesTest {

    /**
     * Collects plugin names in the manager's order, so the toString comparisons below check order
     * as well as membership.
     */
    private static List<String> names(int position) {
        List<String> names = new ArrayList<>();
        for (PluginBase plugin : PluginManager.getInstance().getPluginsByPosition(position)) {
            names.add(plugin.getPluginName());
        }
        return names;
    }

    @Test
    public void pluginOrderTabByIdAndTwoPressExit() {
        // ALL and MAIN hold different plugins, and HOME holds only CloudPlugin.
        assertEquals("[VideoPlugin, ResourcesearchPlugin]", names(PluginManager.POSITION_ALL).toString());
        assertEquals("[CloudPlugin, PersonalCenterPlugin]", names(PluginManager.POSITION_MAIN).toString());
        assertEquals("[CloudPlugin]", names(PluginManager.POSITION_HOME).toString());

        TimeAlbumApplication.getInstance().setFlagR(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("PluginId", "CloudPlugin")).setup();
        MainActivity main = controller.get();
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CloudPlugin", main.getCurTabId());
        assertTrue(main.findViewById(R.id.bottom_btn_right).isSelected());
        assertFalse(main.findViewById(R.id.bottom_btn_left).isSelected());

        // newIntent delivers a second PluginId to the same running activity, and idle lets queued
        // work run before the tab is checked.
        controller.newIntent(new Intent().putExtra("PluginId", "ResourcesearchPlugin"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ResourcesearchPlugin", main.getCurTabId());
        assertTrue(main.findViewById(R.id.bottom_btn_left_1).isSelected());

        // The first back only shows the toast and keeps the screen; a second press right after
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次返回键退出影吧", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
