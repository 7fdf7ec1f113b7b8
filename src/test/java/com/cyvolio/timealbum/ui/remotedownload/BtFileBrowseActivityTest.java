/*
 * Writes a two-file torrent into the cache directory, opens the browse screen on it, unchecks the
 * second file and creates the task. The new task is the one appended after the box's earlier
 * tasks. It must be type 2, named after the torrent and sized from the checked file only, with
 * selection flags 1 and 0.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.CloudState;

/** Job: BT check of a torrent on the phone, then a BT task on the box with the files left checked. */
public class BtFileBrowseActivityTest extends MineEnv {

    @Test
    public void checksTorrentAndCreatesTaskForCheckedFiles() throws Exception {
        File torrent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pack.torrent");
        // The bytes are encoded as US-ASCII, so the screen reads exactly the bencoded text written
        // here.
        Files.write(torrent.toPath(), ("d4:infod5:filesld6:lengthi1000e4:pathl5:a.mp4eed6:lengthi2000e4:pathl5:b.srteee"
                + "4:name4:pack12:piece lengthi16384e6:pieces0:ee").getBytes(StandardCharsets.US_ASCII));
        // Recording the task count first lets the new task be found by index once it is appended.
        int before = boxTasks().size();
        BtFileBrowseActivity screen = Robolectric.buildActivity(BtFileBrowseActivity.class,
                new Intent().putExtra("torrentPath", torrent.getPath())).setup().get();
        ListView files = screen.findViewById(R.id.bt_file_list);
        await("the torrent's files", () -> files.getAdapter() != null && files.getAdapter().getCount() == 2);
        assertEquals("a.mp4  (1000 B)", files.getAdapter().getItem(0));
        files.setItemChecked(1, false);
        screen.findViewById(R.id.btn_create_bt_task).performClick();

        // The wait needs both the new task and the screen finishing, since the screen closes after
        // creating the task.
        await("the BT task", () -> boxTasks().size() == before + 1 && screen.isFinishing());
        CloudState.RemoteTask made = boxTasks().get(before);
        assertEquals(2, made.type);
        assertEquals("pack", made.name);
        // 1000 is the size of the first file only, so unchecked files do not count toward the
        // task's size.
        assertEquals(1000, made.size);
        assertEquals(1, made.subList.get(0).selected);
        assertEquals(0, made.subList.get(1).selected);
        assertEquals("BT任务创建成功", ShadowToast.getTextOfLatestToast().toString());
    }
}
