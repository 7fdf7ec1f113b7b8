/*
 * Unmounts the box's disk and confirms a reboot from the box page. It then waits until the box's
 * sysinfo reports the disk mounted again, and checks that the page's recorded reboot serial equals
 * the current device's serial.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;

import org.junit.Test;

/** Box page: a confirmed reboot restarts the box, which mounts its disk again. */
public class MineRebootTest extends MineEnv {

    @Test
    public void rebootRestartsTheBox() throws Exception {
        // Starting with the disk unmounted means "disk":1 can only come from the reboot, not from
        // the initial state.
        box("/unmount.csp");
        MineMoreFeatureActivity page = open(MineMoreFeatureActivity.class, new Intent());
        page.findViewById(R.id.more_feature_reboot).performClick();
        tapDialog(text(R.string.confirm));
        assertTrue(sysinfo(), await(() -> sysinfo().contains("\"disk\":1")));
        // The page must record the serial of the device that was current when it was asked to
        // reboot.
        assertEquals(XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber(), page.rebootSerialNumber);
    }
}
