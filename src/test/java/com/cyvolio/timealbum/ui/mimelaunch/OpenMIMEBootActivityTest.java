package com.cyvolio.timealbum.ui.mimelaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.ShellEnv;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.CloudState;
import standin.StandIns;

/** Job: a magnet link opened from another app becomes a remote task on the box. */
@RunWith(RobolectricTestRunner.class)
public class OpenMIMEBootActivityTest {

    static final String MAGNET = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=show.mkv";

    @BeforeClass
    public static void up() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void down() {
        StandIns.stop();
    }

    @SuppressWarnings("unchecked")
    static CloudState.RemoteTask task(String url) throws Exception {
        Field boxes = CloudState.class.getDeclaredField("boxes");
        boxes.setAccessible(true);
        synchronized (StandIns.cloud().state()) {
            for (CloudState.RemoteTask t : ((List<CloudState.Box>) boxes.get(StandIns.cloud().state())).get(0).tasks) {
                if (url.equals(t.url)) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void magnetLinkCreatesATask() throws Exception {
        assertNotNull(ShellEnv.signInWithBox());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(MAGNET));
        assertEquals(OpenMIMEBootActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        OpenMIMEBootActivity screen = ShellEnv.open(OpenMIMEBootActivity.class, view);
        assertEquals(MAGNET, ((EditText) screen.findViewById(R.id.add_content)).getText().toString());
        screen.findViewById(R.id.download_button).performClick();
        assertTrue("the task on the box", ShellEnv.await(() -> {
            try {
                return task(MAGNET) != null && screen.isFinishing() && ShadowToast.getTextOfLatestToast() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals("1个任务创建成功 ", ShadowToast.getTextOfLatestToast().toString());
    }
}
