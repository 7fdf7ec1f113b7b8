/*
 * Exercises the video tab's edit mode from start to finish: entering it, selecting all, then
 * pressing the first bottom-bar button, and checks the tile list and the download queue
 * afterwards.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoEditModeTest extends MineEnv {

    @Test
    public void selectAllThenSaveQueuesEachVideoAndRestoresTheTiles() throws Exception {
        awaitDiskConnected();
        TABaseActivity activity = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        CloudDiskFragment page = (CloudDiskFragment) new CloudPlugin().createFragment(activity, PluginManager.POSITION_MAIN);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        VideoFragment videos = (VideoFragment) page.tabFragments.get(0);
        // Five entries before edit mode; the checks below show that two of them, with ids -1 and
        // -2, drop out in edit mode and leave three videos.
        await("videos", () -> videos.files != null && videos.files.size() == 5);
        View root = page.getView();
        TextView title = root.findViewById(R.id.tv_title_text);
        TextView right = root.findViewById(R.id.right_btn);

        root.findViewById(R.id.iv_select_item).performClick();
        assertTrue(videos.inEditMode);
        assertEquals(3, videos.files.size()); // the two tiles leave the list
        // The title counts selected items over selectable ones, so 0 of the 3 remaining videos.
        assertEquals("已选0/3", title.getText().toString());
        // The right title button acts as select-all; after it the title reads 3/3 and the button's
        // own text turns to the deselect-all label.
        right.performClick();
        assertEquals("已选3/3", title.getText().toString());
        assertEquals("全不选", right.getText().toString());

        ((ViewGroup) root.findViewById(R.id.bb_video)).getChildAt(0).performClick(); // 下载到手机
        assertFalse(videos.inEditMode);
        // Leaving edit mode puts the two dropped entries back at the head of the list, in the
        // order -1 then -2.
        assertEquals(5, videos.files.size());
        assertEquals(-1L, videos.files.get(0).getId());
        assertEquals(-2L, videos.files.get(1).getId());
        // Each selected video becomes its own task in XLDownloadManager, so three tasks are
        // expected.
        await("three downloads", () -> XLDownloadManager.getInstance().getTasks().size() == 3);
    }
}
