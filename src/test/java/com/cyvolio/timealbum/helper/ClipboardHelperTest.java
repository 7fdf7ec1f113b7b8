/*
 * Signs in, makes a bound box the current device, opens MyXzbActivity and then copies texts to the
 * clipboard. Plain words with a web page raise no dialog. Text with an http file link, repeated,
 * and a magnet link raises a ClipboardUrlDialog with two selected URLs, and its left button
 * creates the tasks on the box. The test then queries the box's remote download tasks over
 * EventBus to find the file link, and checks that copying the same text again raises nothing.
 * Every wait runs the main looper in 100 ms steps so that posted work and callbacks can run.
 */
package com.cyvolio.timealbum.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadTaskListEvent;
import com.cyvolio.timealbum.net.response.TaskInfo;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.clipboard.ClipboardUrlDialog;
import com.cyvolio.timealbum.ui.my_xzb.MyXzbActivity;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** Links copied to the clipboard become remote download tasks on the bound box. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardHelperTest {

    /**
     * Every task-list event heard after registration, in arrival order; the last one is matched to
     * its query by cookie.
     */
    private final List<RemoteDownloadTaskListEvent> lists = new ArrayList<RemoteDownloadTaskListEvent>();

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    private static void await(String what, BooleanSupplier condition) {
        // Fails with an assertion naming the awaited thing once 15 seconds have passed.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            // Advances the main looper's clock by 100 ms each round, running any work due in that
            // span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public void onEvent(RemoteDownloadTaskListEvent event) {
        lists.add(event);
    }

    /** A copy, a second after the last: the helper looks at the clipboard at most once a second. */
    private static void copy(String text) throws InterruptedException {
        // 1100 ms stays above the one-second gap even with small timer drift.
        Thread.sleep(1100);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        // Idling the main looper lets the work posted for the clipboard change run before the
        // caller looks for a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copiedDownloadLinksAreOfferedAndCreatedOnTheBox() throws Exception {
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", "", "");
        await("login", () -> LoginHelper.getInstance().getUserInfo().isLoggedIn());
        // The seed's box bound to the account, as the device manager and heartbeat leave it.
        XLDevice box = XZBDeviceManager.createXZBDevice("730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27");
        box.setUserName("5E6F70819201004V");
        box.setStatusValue(7);
        box.setState(1);
        box.setFeatureFlags(XLDevice.FLAG_SHARED);
        XZBDeviceManager.getInstance().setCurrentDevice(box);
        // Robolectric's setup runs the activity through create, start and resume, so the copies
        // below happen while it is in the foreground.
        Robolectric.buildActivity(MyXzbActivity.class).setup();

        // Words and a web page only: nothing is offered.
        copy("看看这个 http://site.example/index.html");
        assertNull(ShadowDialog.getLatestDialog());

        // The nanoTime suffix makes the link new on each run, so the task-list check cannot pass
        // on a task left by an earlier run.
        String film = "http://video.site.example/files/clip-" + System.nanoTime() + ".mp4";
        String magnet = "magnet:?xt=urn:btih:0123456789ABCDEF0123456789ABCDEF01234567&dn=clip";
        // The film link appears twice, yet the dialog counts two links, so duplicates are merged.
        copy("两个链接：\n" + film + "\n" + magnet + "\n" + film);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClipboardUrlDialog);
        assertEquals("检测到您复制了2个下载链接，是否创建任务？",
                ((TextView) dialog.findViewById(R.id.dlg_content)).getText().toString());
        assertEquals(2, ((ClipboardUrlDialog) dialog).getSelectedUrls().size());

        // The left button confirms creation, and the toast then reports how many tasks were made.
        dialog.findViewById(R.id.dlg_left_btn).performClick();
        await("toast", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("个任务创建"));
        // The exact toast text is checked, including its leading space and the count of 2.
        assertEquals(" 2个任务创建成功", ShadowToast.getTextOfLatestToast());

        // Registers only now, so the events collected start with the answers to this query.
        EventBus.getDefault().register(this);
        // The returned id comes back as the event's cookie, which picks this query's answer out of
        // the events.
        int id = RemoteDownloadManger.getInstance().queryTaskListPage(0, 100, 4, "test");
        await("task list", () -> !lists.isEmpty() && lists.get(lists.size() - 1).getCookie() == id);
        List<String> urls = new ArrayList<String>();
        for (TaskInfo task : lists.get(lists.size() - 1).response.getTasks()) {
            urls.add(task.getUrl());
        }
        // Only the film link is required to be among the tasks, and the full URL list serves as
        // the failure message.
        assertTrue(urls.toString(), urls.contains(film));

        // The same clipboard text again is not offered twice.
        ShadowDialog.reset();
        copy("两个链接：\n" + film + "\n" + magnet + "\n" + film);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
