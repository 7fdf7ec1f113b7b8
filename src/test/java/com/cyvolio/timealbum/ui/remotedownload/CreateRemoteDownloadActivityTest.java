package com.cyvolio.timealbum.ui.remotedownload;

import static com.cyvolio.timealbum.ui.remotedownload.BoxSession.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.moviebar.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import standin.CloudState;
import standin.StandIns;

/** Job: create a remote download task on the box from a typed link. */
@RunWith(RobolectricTestRunner.class)
public class CreateRemoteDownloadActivityTest {

    @BeforeClass
    public static void up() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void down() {
        StandIns.stop();
    }

    @Test
    public void typedLinkBecomesATaskOnTheBox() throws Exception {
        BoxSession.signInWithBox();
        CreateRemoteDownloadActivity screen = Robolectric.setupActivity(CreateRemoteDownloadActivity.class);
        String url = "http://files.site.example/pub/show.mkv";
        ((EditText) screen.findViewById(R.id.add_content)).setText(url);
        screen.findViewById(R.id.download_button).performClick();

        BoxSession.waitFor("the task on the box", () -> task(url) != null && screen.isFinishing());
        CloudState.RemoteTask made = task(url);
        assertEquals("show.mkv", made.name);
        assertTrue(made.path, made.path.startsWith("/data/UsbDisk1/Volume1/"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("1个任务创建成功 ", ShadowToast.getTextOfLatestToast().toString());
    }
}
