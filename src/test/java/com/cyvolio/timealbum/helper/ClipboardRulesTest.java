/*
 * Checks when copying text brings up the link dialog while MyXzbActivity runs. copy() puts a text
 * plus a fresh ed2k link on the clipboard and returns the dialog that followed, or null. The
 * single test changes the current box one property at a time, expecting no dialog until every
 * condition holds. It then closes the dialog, copies the same clip again and expects nothing, and
 * finally posts a failed CreateTaskEvent and expects a toast. The steps share static state: the
 * copy counter, the current device, SniffProxyImpl's flag and TimeAlbumConfig's last clipboard
 * content.
 */
package com.cyvolio.timealbum.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.CreateTaskEvent;
import com.cyvolio.timealbum.plugins.resourcesearch.sniffer.SniffProxyImpl;
import com.cyvolio.timealbum.ui.dialog.clipboard.ClipboardUrlDialog;
import com.cyvolio.timealbum.ui.my_xzb.MyXzbActivity;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** When copied links are offered: the box must be up, lit and administered; a declined text stays declined. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardRulesTest {

    /**
     * Numbers the appended ed2k file so every copy() differs. Copying the same text again is
     * expected to show nothing, as the declined step shows.
     */
    private static int copies;

    private static Dialog copy(String text) throws InterruptedException {
        // Pauses 1.1 s before each copy, as the declined step below also does, so clipboard
        // changes arrive at least a second apart.
        Thread.sleep(1100);
        // Clears the record of shown dialogs, so getLatestDialog returns null unless this copy
        // opened one.
        ShadowDialog.reset();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text + " ed2k://|file|f" + (copies++) + ".mkv|1|A|/"));
        // Runs the queued main-looper work so the reaction to the clipboard change, including any
        // dialog, happens before the check.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void offersLinksOnlyForAnUsableBoxAndNotTwiceForTheSameText() throws Exception {
        // Creates MyXzbActivity and takes it through its lifecycle before the first copy.
        Robolectric.buildActivity(MyXzbActivity.class).setup();
        String link = "thunder://QUFodHRwOi8vc2l0ZS5leGFtcGxlL2EuemlwWlo=";
        assertNull("no box chosen", copy(link));

        // Each step below changes one property of this current box and expects still no dialog
        // until all conditions hold.
        XLDevice box = XZBDeviceManager.createXZBDevice("730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27");
        XZBDeviceManager.getInstance().setCurrentDevice(box);
        // Status 7 is the value the shown case uses, but setState(1) has not been called yet, so
        // this copy must show nothing.
        box.setStatusValue(7);
        assertNull("box not lit", copy(link));
        box.setState(1);
        // The hidden flag must suppress the dialog even with state 1.
        box.setFeatureFlags(XLDevice.FLAG_SHARED | XLDevice.FLAG_HIDDEN);
        assertNull("box hidden", copy(link));
        box.setFeatureFlags(XLDevice.FLAG_SHARED);
        // Without the hidden flag but with status 1 there must still be no dialog; status 7 is
        // restored afterwards.
        box.setStatusValue(1);
        assertNull("no administrator", copy(link));
        box.setStatusValue(7);
        // A clipboard dialog from the sniffer already up must block this one; the flag is cleared
        // right after so later steps are unaffected.
        SniffProxyImpl.isShowingClipboardDialog = true;
        assertNull("the sniffer's dialog is up", copy(link));
        SniffProxyImpl.isShowingClipboardDialog = false;

        Dialog dialog = copy(link);
        assertTrue(dialog instanceof ClipboardUrlDialog);
        // Two selected URLs, matching the two links in the copied text.
        assertEquals(2, ((ClipboardUrlDialog) dialog).getSelectedUrls().size());
        // Closing the dialog is expected to change the remembered clipboard content, so the value
        // is read before the click.
        String text = TimeAlbumConfig.getInstance().getLastClipboardContent();
        dialog.findViewById(R.id.btn_close).performClick();
        assertTrue(!text.equals(TimeAlbumConfig.getInstance().getLastClipboardContent()));
        // Declined: the very same text is not offered again.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads back exactly the text the last copy() placed, so the re-copy is identical instead
        // of carrying a new counter.
        String declined = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        Thread.sleep(1100);
        ShadowDialog.reset();
        // Same pause, reset and idle as copy(), but without appending a link, so the clip equals
        // the declined one.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", declined));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // The box refusing the batch is told.
        EventBus.getDefault().post(new CreateTaskEvent(0, -1, "err", "剪贴板", null));
        // Lets the main looper run so the subscriber reacting to the failed CreateTaskEvent can
        // show its toast before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("创建批量任务失败", ShadowToast.getTextOfLatestToast());
    }
}
