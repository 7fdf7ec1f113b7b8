/*
 * Loads the old completed-downloads screen until its other-files fragment has at least one row. It
 * then selects the video tab through the title bar's segmented control, using VIDEO_TAB's string
 * form as the value. Finally it checks that tabMode follows.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The old downloaded files screen: picking its 影视 segment leaves the screen standing. */
public class CompletedDownloadVideoTabTest extends MineEnv {

    @Test
    public void theVideoSegmentKeepsTheScreen() throws Exception {
        CompletedDownloadActivity screen = Robolectric.setupActivity(CompletedDownloadActivity.class);
        await("the downloaded files", () -> screen.otherFragment != null
                && screen.otherFragment.getAdapter().getCount() > 0);
        screen.getTitleBar().getSegmentedControlView().setByValue("" + CompletedDownloadActivity.VIDEO_TAB);
        // Lets the work posted by the selection run before tabMode is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CompletedDownloadActivity.VIDEO_TAB, screen.tabMode);
    }
}
