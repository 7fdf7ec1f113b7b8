/*
 * Walks the document upload flow through FileSelectActivity of TYPE_DOC: a phone file is written
 * to Download, ticked in the list and sent with the upload button, and the resulting
 * UploadTaskInfo is found by its local path. The test then checks the task's final status, that
 * its remote dir ends with )/doc, and that the box's listing of that dir holds the file.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 文档 → 上传文档 on a fresh box: the ticked file reaches the user's default doc folder, which is not there yet. */
public class DefaultFolderUploadTest extends MineEnv {

    @Test
    public void uploadReachesTheMissingDefaultFolder() throws Exception {
        awaitDiskConnected();
        TABaseActivity host = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        await("upload list", () -> UploadManager.getInstance().getTaskList() != null);
        File plan = new File(Environment.getExternalStorageDirectory(), "Download/plan.txt");
        plan.getParentFile().mkdirs();
        Files.write(plan.toPath(), "周五开会的议程。\n".getBytes(StandardCharsets.UTF_8));

        FileSelectActivity.launch(host, FileSelectActivity.TYPE_DOC);
        FileSelectActivity select = (FileSelectActivity) follow(host);
        await("the phone's file", () -> find(select.getWindow().getDecorView(), "plan.txt") != null);
        ListView list = select.findViewById(R.id.lv_files_list);
        View row = find(list, "plan.txt");
        // Clicking the row at its own position ticks it; the id argument is left at 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        select.findViewById(R.id.tv_upload).performClick();

        AtomicReference<UploadTaskInfo> task = new AtomicReference<>();
        // Each poll walks every task and keeps the last one whose local path matches this file.
        await("the task", () -> {
            for (UploadTaskInfo t : UploadManager.getInstance().getTaskList()) {
                if (t.getLocalFilePath().equals(plan.getAbsolutePath())) {
                    task.set(t);
                }
            }
            // The wait ends on either status 70 or 68 instead of timing out, and the assertion
            // below then requires 70, printing the task's error message if it is not.
            return task.get() != null && (task.get().getTaskStatus() == 70 || task.get().getTaskStatus() == 68);
        });
        assertEquals(task.get().getErrorMsg(), 70, task.get().getTaskStatus());
        // On failure the remote dir is printed; the test fixes only its tail, )/doc.
        assertTrue(task.get().getRemoteDir(), task.get().getRemoteDir().endsWith(")/doc"));
        assertTrue(dir(task.get().getRemoteDir()).contains("plan.txt"));
    }
}
