/*
 * Checks ZipUtil.requestWebZipFile end to end with the StandIns services up for the class. It
 * deletes the unpacked index page, requests the bundle, and waits for the UnzipCallback, which
 * records the thread it ran on and whether it succeeded. The test expects that thread to be the
 * main looper's and the index file to exist afterwards.
 */
package com.cyvolio.timealbum.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.timealbum.application.TimeAlbumApplication;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** The cinema pages' bundle is fetched and unpacked off the main thread; the listener hears the end on it (it touches views). */
@RunWith(RobolectricTestRunner.class)
public class WebZipCallbackTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    @Test
    public void unzipCallbackArrivesOnTheMainThread() throws Exception {
        File index = new File(TimeAlbumApplication.cachePath + ServerConfig.yingbaDirName + ServerConfig.indexHtmlPath);
        // Deleting the index first means a pass proves the bundle was unpacked in this run, not
        // left over from an earlier one.
        index.delete();
        // The atomic references hand the callback's thread and result to the test thread that
        // reads them.
        final AtomicReference<Thread> heard = new AtomicReference<Thread>();
        final AtomicReference<Boolean> unpacked = new AtomicReference<Boolean>();
        ZipUtil.requestWebZipFile(false, null, new ZipUtil.UnzipCallback() {
            @Override
            public void onSuccess() {
                heard.set(Thread.currentThread());
                unpacked.set(true);
            }

            @Override
            public void onFailure() {
                heard.set(Thread.currentThread());
                unpacked.set(false);
            }
        });
        // Polls for up to 15 seconds. The main looper only runs posted work when idled, so each
        // turn advances it 100 ms, and the sleep gives the background fetch time to progress.
        long end = System.currentTimeMillis() + 15000;
        while (heard.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // With no callback, heard stays null and this check fails before the next line could unbox
        // a null result.
        assertEquals(Looper.getMainLooper().getThread(), heard.get());
        assertTrue("pages unpacked", unpacked.get() && index.exists());
    }
}
