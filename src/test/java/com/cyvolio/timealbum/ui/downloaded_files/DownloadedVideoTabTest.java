/*
 * Waits for the downloaded files screen to list three entries, then sets its segmented control to
 * the 影视 value. After running the main looper, it checks that the video fragment is visible and
 * the files fragment is hidden.
 */
package com.cyvolio.timealbum.ui.downloaded_files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job: on the downloaded files screen, the 影视 tab takes the place of the file list. */
public class DownloadedVideoTabTest extends MineEnv {

    @Test
    public void theVideoTabHidesTheFileList() throws Exception {
        awaitDiskConnected();
        DownloadedActivity screen = Robolectric.setupActivity(DownloadedActivity.class);
        await("the downloaded files", () -> screen.filesFragment.mAdapter != null
                && screen.filesFragment.mAdapter.getCount() == 3);
        screen.segmentedControl.setByValue("影视");
        // Runs the work queued by the selection, such as the fragment switch, before visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the video tab shows", screen.videoFragment.isVisible());
        assertTrue("the file list is hidden", screen.filesFragment.isHidden());
    }
}
