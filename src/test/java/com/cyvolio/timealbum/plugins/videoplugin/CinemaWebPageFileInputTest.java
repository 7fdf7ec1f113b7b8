/*
 * Checks the cinema page's file input path end to end, with the StandIns servers running. The
 * activity is started through its start helper and built from the recorded intent. Its fragment's
 * chrome client is then asked to show a file chooser, with a callback that stores the answer.
 * Tapping the local picture entry in the dialog starts a pick for a result, the test answers it
 * with a content URI, and the callback must receive exactly that URI.
 */
package com.cyvolio.timealbum.plugins.videoplugin;

import static com.cyvolio.timealbum.ui.mine.MineEnv.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.ServerConfig;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** A cinema page's file input offers the picture choice; the picture picked from the phone goes to the page. */
@RunWith(RobolectricTestRunner.class)
public class CinemaWebPageFileInputTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    @Test
    public void aPicturePickedFromThePhoneGoesToThePage() {
        // as BootActivity does on the app's launch
        TimeAlbumApplication.getInstance().setFlagR(true);
        // The start call only records an intent on the application, and the activity is then built
        // from that recorded intent so it carries the same extras.
        CinemaWebPageActivity.start(RuntimeEnvironment.getApplication(),
                ServerConfig.yingBaseUrl + "/#/choiceness/1?from=mobile", "4K高清", CinemaWebPageFragment.PAGE_SOURCE_COMMON);
        CinemaWebPageActivity page = Robolectric.buildActivity(CinemaWebPageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Idling lets the fragment and its web view finish their posted setup before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CinemaWebPageFragment fragment = (CinemaWebPageFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.cinema_web_page_container);
        AtomicReference<Uri[]> answer = new AtomicReference<>();
        // as the web view does when the page's file input is tapped
        fragment.webChromeClient.onShowFileChooser(fragment.webView, answer::set, null);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue("the picture choice shows", choice != null && choice.isShowing());
        // find matches the entry by the text of the local picture string resource, so the button
        // clicked depends on that string's text.
        find(choice.getWindow().getDecorView(), page.getString(R.string.yingbar_create_pic_local)).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with the picked URI as the intent data is what the fragment passes to the
        // callback, as a one-element array.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Uri[]{picture}, answer.get());
    }
}
