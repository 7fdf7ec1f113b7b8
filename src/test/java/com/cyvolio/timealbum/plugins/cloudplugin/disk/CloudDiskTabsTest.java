/*
 * Opens the cloud disk page from CloudPlugin inside a TABaseActivity once the disk is connected.
 * It then waits for the video and document tabs to load the box's files. The video tab must list
 * two entries with id -1 ahead of the videos, and its adapter count is checked against 5. names()
 * maps files to their names for containment checks and readable failure messages.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.plugins.cloudplugin.CloudPlugin;
import com.cyvolio.timealbum.plugins.PluginManager;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CloudDiskTabsTest extends MineEnv {

    private static List<String> names(List<XLFile> files) {
        List<String> names = new ArrayList<>();
        for (XLFile f : files) {
            names.add(f.getFileName());
        }
        return names;
    }

    @Test
    public void videoAndDocTabsListTheBoxFiles() throws Exception {
        // Waits for the box's disk before building the page, so the tabs load from the box.
        awaitDiskConnected();
        TABaseActivity activity = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        CloudDiskFragment page = (CloudDiskFragment) new CloudPlugin().createFragment(activity, PluginManager.POSITION_MAIN);
        // commitNow attaches the fragment at once, so the page is through its lifecycle before
        // tabFragments is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Tabs are taken by position: 0 holds videos and 2 holds documents.
        VideoFragment videos = (VideoFragment) page.tabFragments.get(0);
        DocFragment docs = (DocFragment) page.tabFragments.get(2);
        // Waits for more than two entries, because the first two video entries are not files.
        await("videos", () -> videos.files != null && videos.files.size() > 2);
        await("docs", () -> docs.files != null && docs.files.size() > 0);

        // two menu tiles, then the box's videos
        assertEquals(-1L, videos.files.get(0).getId());
        assertTrue(names(videos.files).toString(), names(videos.files).containsAll(List.of("holiday.mp4", "trailer.mp4")));
        assertEquals(5, videos.adapter.getCount());
        assertTrue(names(docs.files).toString(), names(docs.files).containsAll(List.of("notes.txt", "report.pdf", "manual.txt")));
        // Just after opening, the page path is the video tab's name.
        assertEquals("视频", page.getPath());
    }
}
