package com.cyvolio.timealbum.ui.downloaded_files;

import static org.junit.Assert.assertEquals;

import com.cyvolio.timealbum.plugins.videoplugin.realvideo.SortableView;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job: the box's downloaded files screen lists what sits in its download folder, sorted as asked (newest first by default). */
public class DownloadedActivityTest extends MineEnv {

    @Test
    public void listsTheDownloadFolderAndSortsByName() throws Exception {
        DownloadedActivity screen = Robolectric.setupActivity(DownloadedActivity.class);
        await("the downloaded files", () -> screen.filesFragment != null
                && screen.filesFragment.mAdapter != null && screen.filesFragment.mAdapter.getCount() == 3);
        assertEquals(SortableView.SortType.Time_Desc, screen.filesFragment.getCurType());
        screen.filesFragment.setSortType(SortableView.SortType.FileName);
        // by name: media before other files, then by name
        await("sorted by name", () -> "trailer.mp4".equals(screen.filesFragment.mAdapter.getFile(0).getDisplayName()));
        assertEquals("manual.txt", screen.filesFragment.mAdapter.getFile(2).getDisplayName());
        assertEquals(65536, screen.filesFragment.mAdapter.getFile(0).getFileSize());
    }
}
