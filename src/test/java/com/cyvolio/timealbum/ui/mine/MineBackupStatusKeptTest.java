/*
 * Saves backup as switched on while no partition is set, so the run stops and the page shows 重试.
 * It then opens the album picker and goes back. Finally it checks that the failure text and the
 * retry button are still shown. Real service binding is turned on so the save can reach the backup
 * service through AutoBackupClient.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.service.auto_backup.app_endpoint.AutoBackupClient;
import com.cyvolio.timealbum.ui.mine.auto_backup.BackupSettingActivityNew;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;

/** The backup page keeps a run's status line and its 重试 after the album picker. */
public class MineBackupStatusKeptTest extends MineEnv {

    @BeforeClass
    public static void realServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Test
    public void statusStaysAfterThePicker() throws Exception {
        BackupSettingActivityNew page = open(BackupSettingActivityNew.class, new Intent());
        await("the config", () -> ((TextView) page.findViewById(R.id.tv_backup_status)).getText().length() == 0);
        // The client must be connected before the save, so the run started by the save has a
        // service to reach.
        await("the backup service", () -> AutoBackupClient.getInstance().isConnected());
        ((SwitchButton) page.findViewById(R.id.sb_backup_switch)).setChecked(true);
        page.findViewById(R.id.btn_backup_save).performClick();
        tapDialog("保存");
        // isShown is true only when the button and all its parents are visible, so this waits
        // until the retry button is really on screen.
        await("the stopped run", () -> page.findViewById(R.id.btn_backup_retry).isShown());
        page.findViewById(R.id.tv_backup_album).performClick();
        await("the album picker", () -> page.findViewById(R.id.lv_albums) != null);
        // Going back returns to the main page of the same activity, so its views are looked up
        // again below.
        page.onBackPressed();
        await("the page again", () -> page.findViewById(R.id.tv_backup_status) != null);
        assertEquals("备份失败：未设置备份分区", ((TextView) page.findViewById(R.id.tv_backup_status)).getText().toString());
        assertTrue(page.findViewById(R.id.btn_backup_retry).isShown());
    }
}
