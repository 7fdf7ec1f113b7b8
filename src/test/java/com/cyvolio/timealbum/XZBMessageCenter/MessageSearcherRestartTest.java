package com.cyvolio.timealbum.XZBMessageCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job: the message polling. The main screen's onResume starts the searchers and its onPause stops
 * them; left and re-entered within one interval, one loop polls, not two.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSearcherRestartTest {

    @Test
    public void restartWithinAnIntervalKeepsOneLoop() throws Exception {
        Set<Thread> polling = ConcurrentHashMap.newKeySet();
        MessageSearcher searcher = new MessageSearcher() {
            @Override
            public void setInterval(long ms) {
                interval = ms;
            }

            @Override
            public void query() {
                polling.add(Thread.currentThread());
            }
        };
        searcher.setInterval(1000);
        searcher.start();
        tick(2);
        searcher.stop();
        searcher.start();
        polling.clear();
        tick(4);
        assertEquals(1, polling.size());
    }

    /** Lets the clock run the given number of intervals, each with time for the poll threads. */
    private static void tick(int intervals) throws InterruptedException {
        for (int i = 0; i < intervals; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            Thread.sleep(150);
        }
    }
}
