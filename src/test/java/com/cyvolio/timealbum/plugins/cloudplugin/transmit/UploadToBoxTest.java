/*
 * Uploads a phone file whose name has a space and Chinese characters into the box's doc folder. It
 * checks that the task ends at status 70 with every byte counted. It also checks that the folder
 * lists the file under its own name, with no .tmp copy left.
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.BoxState;

public class UploadToBoxTest extends MineEnv {

    @Test
    public void aPhoneFileUploadsIntoTheBoxFolder() throws Exception {
        awaitDiskConnected();
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "旅行 清单.txt");
        // Each line is 13 UTF-8 bytes (four three-byte characters and a newline), so the file is
        // 65,000 bytes.
        Files.write(local.toPath(), "带上相机\n".repeat(5000).getBytes(StandardCharsets.UTF_8));
        String dir = BoxState.ROOT + "/doc";
        await("upload list", () -> UploadManager.getInstance().getTaskList() != null);

        // as the select-file screen hands its selection over (its tip dialog needs a screen in front)
        Robolectric.buildActivity(TABaseActivity.class).setup();
        UploadTaskInfo task = UploadTaskInfo.createUploadTask(local.getAbsolutePath(), dir);
        assertTrue(UploadManager.getInstance().addTasks(List.of(task)));
        await("upload done", () -> task.getTaskStatus() == 70 || task.getTaskStatus() == 68);

        assertEquals(task.getErrorMsg(), 70, task.getTaskStatus());
        // Compared with the file's byte length, 65,000, not with its character count.
        assertEquals(local.length(), task.getUploadSize());
        List<String> names = dir(dir);
        assertTrue(names.toString(), names.contains("旅行 清单.txt"));
        // The name with .tmp appended must be gone once the upload has ended.
        assertFalse(names.contains("旅行 清单.txt.tmp"));
    }
}
