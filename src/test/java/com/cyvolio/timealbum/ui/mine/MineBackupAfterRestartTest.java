/*
 * Checks that a new phone photo is backed up using a global backup switch that was saved only to
 * local config, with no one telling the backup service about it. The test first points the box's
 * mpdir at a volume, saves the switch for the current device and waits for AutoBackupClient to
 * connect. It then writes a small PNG file, inserts its MediaStore row and waits on the recorded
 * EventBus events for a run that ends. Finally it reads the box's backup list to find the photo.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.event.auto_backup.BackupStatusEvent;
import com.cyvolio.timealbum.service.auto_backup.AutoBackupManager;
import com.cyvolio.timealbum.service.auto_backup.app_endpoint.AutoBackupClient;

import java.io.File;
import java.nio.file.Files;

import host.PhoneMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * After a restart the backup service has not been told of the settings saved in an earlier run: a
 * new phone photo is still backed up to the box with them.
 */
public class MineBackupAfterRestartTest extends MineEnv {

    @BeforeClass
    public static void realServices() {
        // the phone creates the service of ":AutoBackupService" when the app binds it
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void newPhotoUsesTheSavedSettings() throws Exception {
        box("/dlna.csp?fname=dlna&opt=setvalue&key=mpdir&value=/data/UsbDisk1/Volume1");
        XLDevConfig saved = new XLDevConfig();
        saved.setAutoBackupGlobalSwitch(true);
        // This only saves locally under the current device id, and nothing calls
        // notifyConfigChanged, so the service has to find these settings itself.
        saved.saveCustomConfigToLocal(XZBDeviceManager.getInstance().getCurrentDevice().getDeviceId());
        // This is registered before the photo row is inserted, so no BackupStatusEvent from the
        // run is missed, because it records only from this point on.
        MineEnv.Events events = new MineEnv.Events();
        assertTrue(await(() -> AutoBackupClient.getInstance().isConnected()));

        // This registers PhoneMedia under the "media" authority, so the content resolver sends the
        // insert below to it.
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/harbour.png");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 5, 6, 7, 8});
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        // The wait accepts a finished run or any stop with a cause. A stopped run therefore ends
        // the wait early and fails on the message check instead of timing out.
        BackupStatusEvent done = events.await(BackupStatusEvent.class, e -> e.state == AutoBackupManager.STATE_DONE || e.stopCause != null);
        assertEquals("已备份1张照片", done.message);
        String backedUp = box("/dlna.csp?fname=dlna&opt=getbackupfiles&start=0&count=100");
        // The box's reply is the assertion message, so a failure prints the list the box actually
        // holds.
        assertTrue(backedUp, backedUp.contains("/Camera/harbour.png"));
    }
}
