/*
 * Types a URL into the create-task screen, presses download, and finds the resulting task on the
 * box by that URL. The task's name must be the URL's last path segment, and its path must begin
 * with "C:/".
 */
package com.cyvolio.timealbum.ui.remotedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import standin.CloudState;

/** Job: create a remote download task on the box from a typed link. */
public class CreateRemoteDownloadActivityTest extends MineEnv {

    @Test
    public void typedLinkBecomesATaskOnTheBox() throws Exception {
        CreateRemoteDownloadActivity screen = Robolectric.setupActivity(CreateRemoteDownloadActivity.class);
        // The title bar's right (scan) button must already have its icon once the screen is set
        // up.
        assertNotNull("the scan button's icon", screen.titleBar.getRightButton().getBackground());
        String url = "http://files.site.example/pub/show.mkv";
        ((EditText) screen.findViewById(R.id.add_content)).setText(url);
        screen.findViewById(R.id.download_button).performClick();

        // Waits both for the task and for the screen to finish, since the screen closes after the
        // task is made.
        await("the task on the box", () -> task(url) != null && screen.isFinishing());
        CloudState.RemoteTask made = task(url);
        assertEquals("show.mkv", made.name);
        assertTrue(made.path, made.path.startsWith("C:/"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The success toast ends with a space, and the comparison keeps it.
        assertEquals("1个任务创建成功 ", ShadowToast.getTextOfLatestToast().toString());
    }
}
