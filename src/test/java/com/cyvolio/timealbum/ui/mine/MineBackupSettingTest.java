/*
 * Opens the phone backup page and waits for its config to load, then checks the default album and
 * partition labels. It turns the switch on, saves through the confirm dialog and checks the toast.
 * It then reads the local config back for the current device id to confirm that the switch was
 * stored as on.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLDevConfig;
import com.cyvolio.timealbum.ui.mine.auto_backup.BackupSettingActivityNew;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The phone backup page opens with its controls, and saving keeps the switch turned on. */
public class MineBackupSettingTest extends MineEnv {

    @Test
    public void backupPageSavesTheSwitch() throws Exception {
        BackupSettingActivityNew page = open(BackupSettingActivityNew.class, new Intent());
        TextView status = page.findViewById(R.id.tv_backup_status);
        // An empty status line is the loaded state. await returns false after 15 s, which fails
        // this assertion.
        assertTrue(await(() -> status.getText().length() == 0));
        assertEquals("全部相册", ((TextView) page.findViewById(R.id.tv_backup_album)).getText().toString());
        assertEquals("选择备份分区：未设置", ((TextView) page.findViewById(R.id.tv_backup_partition)).getText().toString());
        ((SwitchButton) page.findViewById(R.id.sb_backup_switch)).setChecked(true);
        page.findViewById(R.id.btn_backup_save).performClick();
        // tapDialog finds 保存 in the latest dialog, clicks it and idles the main looper, so the
        // toast is posted before it is read.
        tapDialog("保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        XLDevConfig saved = new XLDevConfig();
        saved.readCustomConfigFromLocal(XZBDeviceManager.getInstance().getCurrentDevice().getDeviceId());
        assertTrue(saved.getAutoBackupGlobalSwitch());
    }
}
