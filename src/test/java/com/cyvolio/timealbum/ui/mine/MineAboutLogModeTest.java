/*
 * Clicks the about page's logo four times and checks that no openlog.txt exists yet in the
 * external cache directory. A fifth click must create that file and show the log-mode toast.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.ui.mine.about_and_update.MineAboutActivityNew;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Five quick taps on the about page's logo open the log mode; four do not. */
public class MineAboutLogModeTest extends MineEnv {

    @Test
    public void fiveLogoTapsOpenLogMode() throws Exception {
        MineAboutActivityNew about = open(MineAboutActivityNew.class, new Intent());
        View logo = about.findViewById(R.id.about_logo);
        File marker = new File(TimeAlbumApplication.getContext().getExternalCacheDir(), "openlog.txt");
        // Four clicks stay under the threshold, so the marker must still be absent before the
        // fifth.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        assertFalse(marker.exists());
        logo.performClick();
        assertTrue(marker.exists());
        assertEquals("日志已经打开，请重启app生成日志文件", ShadowToast.getTextOfLatestToast());
    }
}
