/*
 * Creates two uploads into box folders that do not exist and waits until both have failed. It then
 * opens the transfer list on its uploads, enters edit mode, selects all, presses delete and
 * confirms the dialog. Last, it waits until neither task is in the upload manager's list.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BoxState;

/** 传输列表 → 上传列表 → 编辑 → 全选 → 删除: both unfinished uploads leave the list. */
public class UploadSelectAllTest extends MineEnv {

    @Test
    public void selectAllThenDeleteRemovesTheUploads() throws Exception {
        awaitDiskConnected();
        Robolectric.buildActivity(TABaseActivity.class).setup();
        await("upload list", () -> UploadManager.getInstance().getTaskList() != null);
        UploadManager uploads = UploadManager.getInstance();
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "b.txt");
        Files.write(local.toPath(), new byte[]{1, 2, 3});
        // Both tasks share one local file and differ only in their target folder.
        UploadTaskInfo one = UploadTaskInfo.createUploadTask(local.getPath(), BoxState.ROOT + "/没有的目录");
        UploadTaskInfo two = UploadTaskInfo.createUploadTask(local.getPath(), BoxState.ROOT + "/也没有的目录");
        assertTrue(uploads.addTasks(List.of(one, two)));
        // Both must be at status 68 before the screen opens, so the list it builds has two settled
        // rows to select.
        await("both failed", () -> one.getTaskStatus() == 68 && two.getTaskStatus() == 68);

        // The extra set to 1 opens the transfer list on its upload page.
        TransmitListActivity activity = open(TransmitListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransmitListActivity.class)
                        .putExtra(TransmitListActivity.EXTRA_TRANSMIT_TYPE, 1));
        TextView right = activity.findViewById(R.id.tv_right_title);
        right.performClick(); // 编辑
        right.performClick(); // 全选
        ((ViewGroup) activity.findViewById(R.id.bb_transmit_list)).getChildAt(2).performClick(); // 删除
        // Read from whichever dialog was shown last, so the delete click must have opened one for
        // this button to exist.
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        assertNotNull("the delete asks for confirmation", ok);
        ok.performClick();
        // Removal is awaited, since the confirmed delete need not finish within the click.
        await("both deleted", () -> !uploads.getTaskList().contains(one) && !uploads.getTaskList().contains(two));
    }
}
