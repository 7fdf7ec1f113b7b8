package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudBox;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadManager;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.upload.UploadTaskInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BoxState;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class UploadFailuresTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void down() {
        StandIns.stop();
    }

    private static void waitEnd(UploadTaskInfo t) throws Exception {
        CloudBox.waitFor("upload end", () -> t.getTaskStatus() == 70 || t.getTaskStatus() == 68);
    }

    @Test
    public void failedUploadsReportAndCanBeResumedOrDeleted() throws Exception {
        CloudBox.connect();
        Robolectric.buildActivity(TABaseActivity.class).setup();
        CloudBox.waitFor("upload list", () -> UploadManager.getInstance().getTaskList() != null);
        UploadManager uploads = UploadManager.getInstance();
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.txt");
        Files.write(local.toPath(), new byte[]{1, 2, 3});

        UploadTaskInfo noFolder = UploadTaskInfo.createUploadTask(local.getPath(), BoxState.ROOT + "/没有的目录");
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
        CloudBox.waitFor("ran again", () -> noFile.getTaskStatus() != 66);
        waitEnd(noFile);

        assertTrue(uploads.deleteTask(noFolder));
        assertFalse(uploads.getTaskList().contains(noFolder));
        assertFalse(uploads.deleteTask(noFolder));
        assertEquals(1, uploads.getTasksByDevice(noFile.getDeviceId()).size());
    }
}
