/*
 * Builds an ACTION_VIEW intent for a magnet URI and checks that the package manager resolves it to
 * OpenMIMEBootActivity. It opens that activity with the intent and presses download. It then waits
 * for the task, the finishing screen and a toast, and checks the toast's exact text, trailing
 * space included.
 */
package com.cyvolio.timealbum.ui.mimelaunch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job: a magnet link opened from another app becomes a remote task on the box. */
public class OpenMIMEBootActivityTest extends MineEnv {

    static final String MAGNET = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=show.mkv";

    @Test
    public void magnetLinkCreatesATask() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(MAGNET));
        // resolveActivity matches the manifest's intent filters, so this fails unless the activity
        // declares one accepting magnet links.
        assertEquals(OpenMIMEBootActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        OpenMIMEBootActivity screen = open(OpenMIMEBootActivity.class, view);
        // The link must reach the add_content field unchanged before download is pressed.
        assertEquals(MAGNET, ((EditText) screen.findViewById(R.id.add_content)).getText().toString());
        screen.findViewById(R.id.download_button).performClick();
        await("the task on the box", () -> task(MAGNET) != null && screen.isFinishing()
                && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("1个任务创建成功 ", ShadowToast.getTextOfLatestToast().toString());
    }
}
