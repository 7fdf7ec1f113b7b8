/*
 * Runs a long box download over the LAN through pause, resume and delete. It waits for bytes to
 * arrive at status 2, then pauses the task to status 4. It checks that a resume without ids leaves
 * the paused task alone and incomplete, and resumes it by id until more bytes arrive. Finally it
 * deletes the task and waits for the manager's map to empty.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.DownloadTaskInfo;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import standin.BoxState;

public class DownloadPauseResumeTest extends MineEnv {

    private static DownloadTaskInfo only() {
        return XLDownloadManager.getInstance().getTasks().values().stream().findFirst().orElse(null);
    }

    @Test
    public void aLongDownloadPausesResumesAndCancels() throws Exception {
        XLDevice device = awaitDiskConnected();
        // the phone finds the box on its LAN (as the app's searches do): the download comes from the box
        while (!device.isLan()) {
            AtomicReference<Boolean> ended = new AtomicReference<>();
            XZBLanSearcher.getInstance().startSearchWithCallback(300, new XZBLanSearcher.SearchCallback() {
                @Override
                public void onDeviceFound(SearchResult found) {
                }

                @Override
                public void onSearchFinished(List<SearchResult> found) {
                    ended.set(true);
                }
            });
            await("a LAN search", ended);
        }
        XLDownloadManager manager = XLDownloadManager.getInstance();
        // the box's large video, as "保存到手机" of the search results adds it
        manager.addFiles(List.of(new AlbumFile(device, BoxState.ROOT + "/movie/holiday.mp4", 32L << 20)));
        await("download running", () -> only() != null && only().getStatus() == 2 && only().getDownloadSize() > 0);
        long id = only().getId();

        manager.pauseTasks(id);
        await("paused", () -> only().getStatus() == 4);
        long atPause = only().getDownloadSize();
        // Advances the main looper two seconds and sleeps 1.5 s of real time, so queued callbacks
        // and transfer threads get their chance before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1500);
        // With no ids, resume leaves this explicitly paused task at status 4 and short of the full
        // size.
        manager.resumeTasks();
        assertEquals(4, only().getStatus());
        assertTrue(only().getDownloadSize() < (32L << 20));

        manager.resumeTasks(id);
        await("resumed and further", () -> only().getStatus() == 2 && only().getDownloadSize() > atPause);

        manager.deleteTasks(true, id);
        await("cancelled", () -> manager.getTasks().isEmpty());
    }
}
