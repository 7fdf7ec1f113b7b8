package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * 固件升级: once the box runs the new firmware, the upgrade screen's check hands its version to the
 * bound box, so the rows and the prompt that read it see 5.000.196 without a restart.
 */
public class MineFirmwareUpgradeVersionTest extends MineEnv {

    @Test
    public void upgradedVersionReachesTheCurrentBox() throws Exception {
        XLDevice device = currentDevice();
        await("the box's version", () -> "5.000.195".equals(device.getBoxVersion()));
        MineUpdateHardwareActivity activity = open(MineUpdateHardwareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineUpdateHardwareActivity.class));
        await("the upgrade runs", () -> {
            try {
                return box("/upgrade.csp?opt=getstatus").contains("\"status\":1");
            } catch (Exception e) {
                return false;
            }
        });
        // the box's upgrade takes its 20 s; then the screen's own check after the progress ends
        Thread.sleep(21000);
        activity.requestStatusQuery();
        await("the box's new version", () -> "5.000.196".equals(device.getBoxVersion()));
        assertFalse(device.hasNewVersion());
        assertEquals("5.000.196", device.getUpdateInfo().getLocalVersion());
    }
}
