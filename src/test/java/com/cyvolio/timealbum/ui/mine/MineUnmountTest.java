/*
 * Drives the unmount presenter with a hand-made view hosted by the box page and confirms its
 * dialog with 移除. It waits for the message the presenter shows, which must be 硬盘已安全移除, and the
 * box's sysinfo must report disk 0.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.app.Activity;

import com.cyvolio.timealbum.ui.common_logic.umount_disk.UmountDiskPresenterImpl;
import com.cyvolio.timealbum.ui.common_logic.umount_disk.UmountDiskView;
import com.cyvolio.timealbum.ui.dialog.LoadingDialog;

import org.junit.Test;

/** Safe removal of the box's disk, confirmed, unmounts it on the box and says so. */
public class MineUnmountTest extends MineEnv {

    @Test
    public void unmountDisk() throws Exception {
        // message[0] stays null until showMessage runs, and the await below polls for exactly
        // that. A one-element array is used because captured locals must be effectively final.
        String[] message = new String[1];
        Activity host = open(MineMoreFeatureActivity.class, new Intent());
        new UmountDiskPresenterImpl(new UmountDiskView() {
            public Activity getHostActivity() { return host; }
            // Success is judged by the message and by sysinfo, not by this callback.
            public void onUmountDiskSuccess() { }
            public LoadingDialog showDialog(String m, boolean c) { return null; }
            public void showMessage(String m) { message[0] = m; }
            public void hideDialog() { }
        }).requestUmount();
        tapDialog("移除");
        assertTrue(await(() -> message[0] != null));
        assertEquals("硬盘已安全移除", message[0]);
        // "disk":0 confirms the unmount happened on the box itself, not only in the page's
        // message.
        assertTrue(sysinfo(), sysinfo().contains("\"disk\":0"));
    }
}
