/*
 * Starts the box servers once for the class, then drives FileSyncManager.addTask against files
 * served over HTTP and waits for each task to reach a final status. A half-length file already in
 * the folder is kept and finished from its end. A file already whole stays as it is. A missing URL
 * fails with the server's 404. The download helper finds the task by URL and returns it once its
 * status is at least STATUS_FAILED.
 */
package com.cyvolio.timealbum.download.newimpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import standin.BoxServer;
import standin.BoxState;
import standin.StandIns;

/** The in-app file downloader (FileSyncManager and its controller) against the box stand-in's files. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderResumeTest {

    /**
     * Base URL of the box's file root on the HTTP port.
     */
    private static final String BOX = "http://" + BoxServer.HOST + ":80" + BoxState.ROOT;

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    private static TaskInfo download(String name, String url, long size, File dir) {
        FileSyncManager files = FileSyncManager.getInstance();
        assertTrue(files.addTask(name, url, size, dir.getPath(), null, 0L));
        TaskInfo[] task = new TaskInfo[1];
        MineEnv.await(name + " finished", () -> {
            for (TaskInfo t : files.getTaskList()) {
                // Any status at or above STATUS_FAILED ends the wait; the caller's assertion then
                // tells complete from failed.
                if (url.equals(t.getTaskUrl()) && t.getTaskStatus() >= FileSyncManager.TaskCode.STATUS_FAILED) {
                    task[0] = t;
                    return true;
                }
            }
            return false;
        });
        return task[0];
    }

    @Test
    public void aPartFileGoesOnFromWhereItStoppedAWholeOneIsDoneAndAMissingOneFails() throws Exception {
        MineEnv.wifiUp();
        // Shadowed external storage is mounted, with 100000 blocks reported for each StatFs count.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        String url = BOX + "/photo/sunset.jpg";
        byte[] whole;
        // The expected bytes are read straight from the server, outside the downloader.
        try (InputStream in = new URL(url).openStream()) {
            whole = in.readAllBytes();
        }
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cache-files");
        dir.mkdirs();
        // The part file is filled with 0x5A instead of real bytes, to show which half came from
        // disk. For example, with 1001 bytes, half is 500 and the other 501 must come from the
        // server.
        int half = whole.length / 2;
        byte[] marked = new byte[half];
        Arrays.fill(marked, (byte) 0x5A);
        Files.write(new File(dir, "sunset.jpg").toPath(), marked);

        TaskInfo done = download("sunset.jpg", url, whole.length, dir);
        assertEquals(FileSyncManager.TaskCode.STATUS_COMPLETE, done.getTaskStatus());
        byte[] got = Files.readAllBytes(new File(dir, "sunset.jpg").toPath());
        assertEquals(whole.length, got.length);
        // The first half still holds the marker bytes, so the download continued at offset half
        // instead of starting over.
        assertArrayEquals(marked, Arrays.copyOfRange(got, 0, half));
        assertArrayEquals(Arrays.copyOfRange(whole, half, whole.length), Arrays.copyOfRange(got, half, got.length));

        byte[] garden;
        try (InputStream in = new URL(BOX + "/photo/garden.png").openStream()) {
            garden = in.readAllBytes();
        }
        // A complete copy is already on disk, and the task must still end complete with the
        // contents unchanged.
        Files.write(new File(dir, "garden.png").toPath(), garden);
        TaskInfo whole2 = download("garden.png", BOX + "/photo/garden.png", garden.length, dir);
        assertEquals(FileSyncManager.TaskCode.STATUS_COMPLETE, whole2.getTaskStatus());
        assertArrayEquals(garden, Files.readAllBytes(new File(dir, "garden.png").toPath()));

        // The size 100 is given for a file the server lacks; the task fails and keeps the HTTP
        // status as its error code.
        TaskInfo missing = download("gone.bin", BOX + "/photo/gone.bin", 100, dir);
        assertEquals(FileSyncManager.TaskCode.STATUS_FAILED, missing.getTaskStatus());
        assertEquals(404, missing.getErrorCode());
    }
}
