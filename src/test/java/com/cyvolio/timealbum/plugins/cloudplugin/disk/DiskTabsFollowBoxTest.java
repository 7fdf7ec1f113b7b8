/*
 * Checks that the cloud disk's document tab updates when a box becomes current after the page is
 * open. The box is connected first and the current device is then cleared, so the page opens
 * showing the no-device tip. Making the same box current again must fill the tab with its
 * documents. Both states are detected by searching the tab's view for text with MineEnv's find,
 * text and await helpers.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 放映机 tabs leave "no box" once the box arrives, without a new login. */
public class DiskTabsFollowBoxTest extends MineEnv {

    @Test
    public void tabsListTheBoxWhenItArrives() throws Exception {
        XLDevice box = awaitDiskConnected();
        // Clears only the current device, so the page starts with no box while the connected box
        // object is kept for later.
        XZBDeviceManager.getInstance().setCurrentDevice(null);
        TABaseActivity activity = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        CloudDiskFragment page = (CloudDiskFragment) new CloudPlugin().createFragment(activity, PluginManager.POSITION_MAIN);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        DocFragment docs = (DocFragment) page.tabFragments.get(2);
        // The tip is looked up from the string resource, so the check follows the app's language.
        await("no box shown", () -> find(docs.getView(), text(R.string.cloud_tip_no_device)) != null);

        // the bound box comes back (as the device list brings it)
        XZBDeviceManager.getInstance().setCurrentDevice(box);
        // Only the current device changes between the two waits, with no login or page rebuild, so
        // the tab must react by itself.
        await("the box's documents", () -> find(docs.getView(), "notes.txt") != null);
    }
}
