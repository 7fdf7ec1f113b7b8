/*
 * Runs the auto-backup service in its real bound form and follows it through a failure and a
 * retry. It subscribes to BackupStatusEvent and waits for the client to connect. It inserts a
 * photo under DCIM/Camera into the PhoneMedia provider and turns on the backup switch for the
 * current device. The first event must be a fatal stop because no backup partition is set. After
 * box(...) sets the box's backup directory and retryBackup runs, the last event must be
 * STATE_DONE, and the box's backup listing must include the photo's path.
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
import com.cyvolio.timealbum.tools.file_uploader.UploadErrorCause;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import host.PhoneMedia;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The backup service, bound by the app, backs up a new phone photo to the box's backup partition:
 * with no partition set the run stops with its cause, and retry sends the photo once it is set.
 */
public class MineAutoBackupTest extends MineEnv {

    /**
     * Set once before any test, ahead of the bind that creates the service.
     */
    @BeforeClass
    public static void realServices() {
        // the phone creates the service of ":AutoBackupService" when the app binds it
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * Subscriber for greenrobot EventBus 2, which finds handlers by the onEvent name, so the
     * method must stay public and keep that name. The copy-on-write list lets the test read events
     * while others arrive on another thread.
     */
    public static class Statuses {
        final List<BackupStatusEvent> events = new CopyOnWriteArrayList<>();

        public void onEvent(BackupStatusEvent event) {
            events.add(event);
        }
    }

    @Test
    public void newPhotoEndsOnTheBox() throws Exception {
        Statuses statuses = new Statuses();
        EventBus.getDefault().register(statuses);
        assertTrue(await(() -> AutoBackupClient.getInstance().isConnected()));
        // Registers PhoneMedia for the media authority, so the MediaStore insert below is stored
        // there.
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/seaside.png");
        photo.getParentFile().mkdirs();
        // Eight bytes starting with the PNG signature's first four; the file only has to exist at
        // the path the media row gives.
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, photo.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        String deviceId = XZBDeviceManager.getInstance().getCurrentDevice().getDeviceId();
        XLDevConfig config = new XLDevConfig();
        config.setAutoBackupGlobalSwitch(true);
        // The config is saved locally for this device and then pushed to the client, which turns
        // backup on for it.
        config.saveCustomConfigToLocal(deviceId);
        AutoBackupClient.getInstance().notifyConfigChanged(deviceId, config);
        assertTrue(await(() -> !statuses.events.isEmpty()));
        // Only the first event is checked here; later events come from the retry.
        BackupStatusEvent stopped = statuses.events.get(0);
        assertEquals(UploadErrorCause.CATEGORY_FATAL, stopped.stopCause.getCategory());
        assertEquals("备份失败：未设置备份分区", stopped.message);

        box("/dlna.csp?fname=dlna&opt=setvalue&key=mpdir&value=/data/UsbDisk1/Volume1");
        AutoBackupClient.getInstance().getService().retryBackup(deviceId);
        // The last event is re-read on each check, since the retry adds events after the earlier
        // fatal stop.
        assertTrue(await(() -> statuses.events.get(statuses.events.size() - 1).state == AutoBackupManager.STATE_DONE));
        assertEquals("已备份1张照片", statuses.events.get(statuses.events.size() - 1).message);
        // Lists up to 100 backed-up files from the box, starting at 0; the photo's path must
        // appear under a phone- folder.
        String backedUp = box("/dlna.csp?fname=dlna&opt=getbackupfiles&start=0&count=100");
        assertTrue(backedUp, backedUp.contains("/data/UsbDisk1/Volume1/backup/phone-"));
        assertTrue(backedUp, backedUp.contains("/Camera/seaside.png"));
        EventBus.getDefault().unregister(statuses);
    }
}
