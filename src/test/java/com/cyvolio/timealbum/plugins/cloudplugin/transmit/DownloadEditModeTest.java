/*
 * Checks the transfer list's edit mode against two download tasks. Once both are queued and one
 * has reached status 8, the screen opens. The right title button is clicked once to enter editing
 * and once more to select all, and the title's counter is read after each click.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.BoxState;

/**
 * 传输列表 → 编辑 → 全选: the title counts the selected downloads, a finished one included.
 */
public class DownloadEditModeTest extends MineEnv {

    @Test
    public void selectAllIsCountedInTheTitle() throws Exception {
        XLDevice device = awaitDiskConnected();
        XLDownloadManager manager = XLDownloadManager.getInstance();
        // A zero-byte file and a 32 MiB one (32L << 20 = 33,554,432 bytes) are queued together, so
        // the list holds one finished task and one unfinished task.
        manager.addFiles(List.of(new AlbumFile(device, BoxState.ROOT + "/doc/notes.txt", 0),
                new AlbumFile(device, BoxState.ROOT + "/movie/holiday.mp4", 32L << 20)));
        await("both listed, the small one done", () -> manager.getTasks().size() == 2
                && manager.getTasks().values().stream().anyMatch(t -> t.getStatus() == 8));

        // Opened only after the wait above has seen both tasks, so the screen is built with the 2
        // that the title counts against.
        TransmitListActivity activity = open(TransmitListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransmitListActivity.class));
        TextView title = activity.findViewById(R.id.tv_title);
        TextView right = activity.findViewById(R.id.tv_right_title);
        right.performClick();
        assertEquals("选择了0/2项", title.getText().toString());
        right.performClick();
        assertEquals("选择了2/2项", title.getText().toString());
        assertEquals("全不选", right.getText().toString());
        // Deletes every task by the map's keys, unboxed to the long[] the call takes.
        manager.deleteTasks(true, manager.getTasks().keySet().stream().mapToLong(Long::longValue).toArray());
    }
}
