/*
 * Starts banner and top-list loads from a fresh model with no host answering and counts the
 * onFailed calls of both callbacks. It pumps the main looper until two calls have arrived or 15
 * seconds pass.
 */
package com.cyvolio.timealbum.plugins.elitepageplugin.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageBannerResponse;
import com.cyvolio.timealbum.plugins.elitepageplugin.model.remote.ElitePageMovieTopResponse;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The featured page's banner and top list tell their callback when the cinema host does not answer (no stand-ins running). */
@RunWith(RobolectricTestRunner.class)
public class ElitePageLoadFailureTest {

    @Test
    public void bannerAndTopTellTheirCallbackOfAFailedLoad() throws Exception {
        // One counter shared by both callbacks; the success methods leave it alone.
        final AtomicInteger failed = new AtomicInteger();
        ElitePageModel model = new ElitePageModel();
        model.loadBanner(new BannerCallback() {
            @Override
            public void onBannerLoaded(int code, ElitePageBannerResponse response) {
            }

            @Override
            public void onFailed() {
                failed.incrementAndGet();
            }
        });
        model.loadMovieTop(new MovieTopCallback() {
            @Override
            public void onMovieTopLoaded(int resultCode, ElitePageMovieTopResponse response) {
            }

            @Override
            public void onFailed() {
                failed.incrementAndGet();
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while (failed.get() < 2 && System.currentTimeMillis() < end) {
            // Each round runs 100 ms of main-looper time, where posted callbacks execute, then
            // sleeps 50 ms of real time for network work off that thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The loop also ends on timeout, so this assertion is what fails when a callback never
        // comes.
        assertEquals("failures told to the banner and top callbacks", 2, failed.get());
    }
}
