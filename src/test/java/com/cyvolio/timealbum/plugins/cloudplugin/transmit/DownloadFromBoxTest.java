/*
 * Downloads one text file from the box through the download manager. It checks that the finished
 * task's local file carries the box file's name and exactly the expected text.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import standin.BoxState;

public class DownloadFromBoxTest extends MineEnv {

    private static DownloadTaskInfo only() {
        return XLDownloadManager.getInstance().getTasks().values().stream().findFirst().orElse(null);
    }

    @Test
    public void aBoxFileSavesToThePhone() throws Exception {
        XLDevice device = awaitDiskConnected();
        String text = "这是下载盒里的一份文档。\n";
        // The declared size is the UTF-8 byte count, not the character count: twelve three-byte
        // characters plus the newline make 37 bytes, where String.length() would give 13.
        int size = text.getBytes(StandardCharsets.UTF_8).length;
        // as the all-files tab's "save to phone" does
        List<XLFile> files = List.of(new AlbumFile(device, BoxState.ROOT + "/doc/notes.txt", size));
        XLDownloadManager.getInstance().addFiles(files);
        await("download done", () -> only() != null && (only().getStatus() == 8 || only().getStatus() == 16));

        DownloadTaskInfo task = only();
        // The task's error message is the assertion message, so a failed download shows its
        // reason.
        assertEquals(task.getErrorMsg(), 8, task.getStatus());
        // The local path is taken from the task, so the test fixes no save folder of its own.
        File local = new File(task.getLocalPath());
        assertEquals("notes.txt", local.getName());
        assertEquals(text, new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
    }
}
