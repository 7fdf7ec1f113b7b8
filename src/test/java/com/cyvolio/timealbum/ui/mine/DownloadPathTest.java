/*
 * Opens the download settings page and waits until the device reports partitions, the first being
 * the letter C. It then gives the page up to two seconds to change the cloud box's default path.
 * Afterwards the device and the cloud record must still hold C:/TDDOWNLOAD/.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.mine.remotedownload.MineDownloadSettingActivity;

import org.junit.Test;

/** Opening the download settings keeps the box's download path: its partitions come as letters. */
public class DownloadPathTest extends MineEnv {

    @Test
    public void openingTheSettingsKeepsTheDownloadPath() throws Exception {
        XLDevice device = currentDevice();
        open(MineDownloadSettingActivity.class, new Intent());
        await("the partitions", () -> device.getSpaceEntries() != null && !device.getSpaceEntries().isEmpty());
        assertEquals("C", device.getSpaceEntries().get(0).path);
        // The wait ends early only if the path changes, so an unwanted write is seen at once;
        // otherwise it runs the full two seconds.
        long settle = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > settle
                || !"C:/TDDOWNLOAD/".equals(MineAdminTest.cloudBox().settings.defaultPath));
        assertEquals("C:/", device.getRemoteDownloadLetter());
        assertEquals("C:/TDDOWNLOAD/", device.getDownloadDir());
        assertEquals("C:/TDDOWNLOAD/", MineAdminTest.cloudBox().settings.defaultPath);
    }
}
