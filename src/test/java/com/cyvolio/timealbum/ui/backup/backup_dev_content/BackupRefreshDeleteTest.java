/*
 * Sets up a stale list on the backup content screen. It picks the first of two files, then deletes
 * that same file directly through currentDevice().deleteFiles, as another phone would. It
 * refreshes the list down to one row and then presses the screen's delete button. Whether or not a
 * confirmation appears, the file that was never picked must still be in the backup folder
 * afterwards.
 */
package com.cyvolio.timealbum.ui.backup.backup_dev_content;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLRtnResult;
import com.cyvolio.timealbum.ui.backup.BackupConsumeActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job: deleting backed-up files: a file picked, then gone from the box (another phone deleted it), and a pull to refresh: deleting takes no other file. */
public class BackupRefreshDeleteTest extends MineEnv {

    /**
     * Folder on the box whose listing, through dir, is checked for the unpicked file.
     */
    private static final String BACKUP = "/data/UsbDisk1/Volume1/backup/phone-1";

    private static BackUpDevContentFragment content(BackupConsumeActivity screen) {
        Object shown = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown instanceof BackUpDevContentFragment ? (BackUpDevContentFragment) shown : null;
    }

    @Test
    public void aRefreshedListDeletesNoFileThatWasNotPicked() throws Exception {
        BackupConsumeActivity screen = Robolectric.setupActivity(BackupConsumeActivity.class);
        await("the backed-up files", () -> content(screen) != null
                && content(screen).adapter != null && content(screen).adapter.getCount() == 2);
        BackUpDevContentFragment content = content(screen);
        // Row 0's id is read so the same file can be deleted outside the screen. Row 1's name is
        // the one that must survive.
        long picked = content.adapter.getFile(0).getId();
        String kept = content.adapter.getFile(1).getFileName();
        // The long click on row 0 (with null views) picks it before the list changes underneath
        // the screen.
        content.onItemLongClick(null, null, 0, 0);

        // Left null until the delete callback runs, then set to whether retCode was 0. It is
        // asserted true just below.
        AtomicReference<Boolean> deleted = new AtomicReference<>();
        currentDevice().deleteFiles(new long[]{picked}, new DeviceCallback() {
            @Override
            public boolean onDeleteFile(int retCode, String msg, int requestId, XLRtnResult[] results) {
                deleted.set(retCode == 0);
                return true;
            }
        });
        assertTrue(await("the other phone's delete", deleted));
        // The refresh runs while row 0's file is still picked but already gone from the box, so
        // the adapter should drop to one row.
        content.onPullDownToRefresh(null);
        await("the refreshed list", () -> content.adapter.getCount() == 1);

        screen.findViewById(R.id.btn_backup_delete).performClick();
        // If no view labelled 删除 is found, the confirm step is skipped and only the final check
        // runs.
        View confirm = find(null, "删除");
        if (confirm != null) {
            confirm.performClick();
            // The result of this wait is ignored: the assertion below is what decides the test.
            await(() -> !dir(BACKUP).contains(kept));
        }
        assertTrue(kept + " stays on the box", dir(BACKUP).contains(kept));
    }
}
