/*
 * Queues two uploads that fail for different reasons: a missing box folder and a missing local
 * file. It checks their status 68 and their messages. It also checks that cancelling a failed task
 * leaves it failed while resuming runs it again, and that a delete succeeds once and then returns
 * false.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import standin.BoxState;

public class UploadFailuresTest extends MineEnv {

    /**
     * Accepts either end status, so callers assert which one was reached.
     */
    private static void waitEnd(UploadTaskInfo t) throws Exception {
        await("upload end", () -> t.getTaskStatus() == 70 || t.getTaskStatus() == 68);
    }

    @Test
    public void failedUploadsReportAndCanBeResumedOrDeleted() throws Exception {
        awaitDiskConnected();
        Robolectric.buildActivity(TABaseActivity.class).setup();
        await("upload list", () -> UploadManager.getInstance().getTaskList() != null);
        UploadManager uploads = UploadManager.getInstance();
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.txt");
        // The three bytes make the local file real, so noFolder's failure can only come from its
        // box folder.
        Files.write(local.toPath(), new byte[]{1, 2, 3});

        UploadTaskInfo noFolder = UploadTaskInfo.createUploadTask(local.getPath(), BoxState.ROOT + "/没有的目录");
        // The ".gone" suffix names a local file that was never written.
        UploadTaskInfo noFile = UploadTaskInfo.createUploadTask(local.getPath() + ".gone", BoxState.ROOT + "/doc");
        assertTrue(uploads.addTasks(List.of(noFolder, noFile)));
        waitEnd(noFolder);
        waitEnd(noFile);
        assertEquals(68, noFolder.getTaskStatus());
        assertEquals("上传失败(404)", noFolder.getErrorMsg());
        assertEquals(68, noFile.getTaskStatus());
        assertEquals("本地文件不存在", noFile.getErrorMsg());

        // a failed task is not cancelled; resumed, it runs again
        uploads.cancelTask(noFile);
        assertEquals(68, noFile.getTaskStatus());
        uploads.resumeTask(noFile);
        // Waits for the status to leave 66, then for an end status once more.
        await("ran again", () -> noFile.getTaskStatus() != 66);
        waitEnd(noFile);

        assertTrue(uploads.deleteTask(noFolder));
        assertFalse(uploads.getTaskList().contains(noFolder));
        // A second delete of the same task returns false.
        assertFalse(uploads.deleteTask(noFolder));
        // noFile remains as the one task left for its device.
        assertEquals(1, uploads.getTasksByDevice(noFile.getDeviceId()).size());
    }
}
