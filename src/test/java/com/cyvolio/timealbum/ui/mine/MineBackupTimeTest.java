/*
 * Runs one real backup. It sets the box's mpdir, saves the switch locally, tells the bound service
 * through notifyConfigChanged and waits for a done event. After that run it opens the settings
 * screen and expects the time line to begin with today's 上次备份 MM-dd. It also opens the backup page
 * and expects the partition label to read 选择备份分区：移动磁盘-E1.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.event.auto_backup.BackupStatusEvent;
import com.cyvolio.timealbum.service.auto_backup.AutoBackupManager;
import com.cyvolio.timealbum.service.auto_backup.app_endpoint.AutoBackupClient;
import com.cyvolio.timealbum.ui.mine.auto_backup.BackupSettingActivityNew;
import com.cyvolio.timealbum.ui.mine.my_page.MyPageSettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A finished backup run's time stays for the box: the settings row opened afterwards shows it, and
 * the backup page names the partition it went to.
 */
public class MineBackupTimeTest extends MineEnv {

    @BeforeClass
    public static void realServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void settingsRowShowsTheLastBackup() throws Exception {
        // The box's mpdir is set through its CSP endpoint before any run starts.
        box("/dlna.csp?fname=dlna&opt=setvalue&key=mpdir&value=/data/UsbDisk1/Volume1");
        XLDevConfig config = new XLDevConfig();
        config.setAutoBackupGlobalSwitch(true);
        config.saveCustomConfigToLocal(currentDevice().getDeviceId());
        // This is created before notifyConfigChanged, so the run's events are recorded from their
        // start.
        Events events = new Events();
        await("the backup service", () -> AutoBackupClient.getInstance().isConnected());
        AutoBackupClient.getInstance().notifyConfigChanged(currentDevice().getDeviceId(), config);
        // Only STATE_DONE ends this wait. A run that stops instead fails the test when the 15 s
        // run out.
        events.await(BackupStatusEvent.class, e -> e.state == AutoBackupManager.STATE_DONE);

        MyPageSettingsActivity settings = open(MyPageSettingsActivity.class, new Intent());
        TextView time = settings.findViewById(R.id.lastBackupTime);
        // Only the day is compared, through startsWith, so a minute that changes between the run
        // and this check does not matter.
        String today = "上次备份 " + new SimpleDateFormat("MM-dd").format(new Date());
        await("the last backup time", () -> time.getText().toString().startsWith(today));

        BackupSettingActivityNew page = open(BackupSettingActivityNew.class, new Intent());
        TextView partition = page.findViewById(R.id.tv_backup_partition);
        await("the partition's name", () -> partition.getText().toString().equals("选择备份分区：移动磁盘-E1"));
    }
}
