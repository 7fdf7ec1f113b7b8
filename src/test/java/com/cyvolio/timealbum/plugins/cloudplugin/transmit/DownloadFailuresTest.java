/*
 * Queues a download of a box file that does not exist and expects it to end at status 16 with a
 * non-zero error code. It then queues the same list again and expects the manager to refuse the
 * duplicate with a toast and keep a single task.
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

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.BoxState;

public class DownloadFailuresTest extends MineEnv {

    /**
     * The first task in the manager's map, or null while the map is empty; with one task queued it
     * is that task.
     */
    private static DownloadTaskInfo only() {
        return XLDownloadManager.getInstance().getTasks().values().stream().findFirst().orElse(null);
    }

    @Test
    public void aMissingBoxFileFailsAndIsNotQueuedTwice() throws Exception {
        XLDevice device = awaitDiskConnected();
        XLDownloadManager downloads = XLDownloadManager.getInstance();
        List<XLFile> files = List.of(new AlbumFile(device, BoxState.ROOT + "/doc/没有.txt", 10));
        downloads.addFiles(files);
        // Waits for either end status, so that the assertion below, not a timeout, reports which
        // one was reached.
        await("download end", () -> only() != null && (only().getStatus() == 8 || only().getStatus() == 16));
        assertEquals(16, only().getStatus());
        assertTrue(only().getErrorCode() != 0);
        assertEquals("1个任务创建成功", ShadowToast.getTextOfLatestToast());

        downloads.addFiles(files);
        await("toast", () -> "1个任务已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, downloads.getTasks().size());

        // Deletion is checked right after the call, with no wait in between.
        downloads.deleteTasks(true, only().getId());
        assertEquals(0, downloads.getTasks().size());
    }
}
