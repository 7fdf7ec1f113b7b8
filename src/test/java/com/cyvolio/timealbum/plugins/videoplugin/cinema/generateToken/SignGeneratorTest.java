/*
 * Submits a cinema token request and waits for the reply event on the default EventBus, with this
 * test instance registered as the subscriber through its onEvent method. The reply must carry
 * error code 0, response code "0" and a non-empty token, and those are only returned when the
 * server accepts the request's sign.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.generateToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** The cinema token request's sign, which the cloud stand-in checks, and the sign rules. */
@RunWith(RobolectricTestRunner.class)
public class SignGeneratorTest {

    /**
     * Single-slot array shared by the event handler, which stores the reply, and the waiting loop,
     * which polls for it.
     */
    private static final GeneTokenEvent[] got = new GeneTokenEvent[1];

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    public void onEvent(GeneTokenEvent event) {
        got[0] = event;
    }

    @Test
    public void signedTokenRequestIsAcceptedByTheCinemaHost() throws Exception {
        EventBus.getDefault().register(this);
        new GeneTokenRequestTask(RuntimeEnvironment.getApplication(), "100001").submit();
        long end = System.currentTimeMillis() + 15000;
        // The main looper is idled so events posted to it are delivered. The loop gives up after
        // 15 seconds, and the null check below then reports the missing reply.
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull("no token reply", got[0]);
        assertEquals(0, got[0].getErrorCode());
        assertEquals("0", got[0].getResponse().getCode());
        assertTrue(got[0].getResponse().getToken().length() > 0);
        EventBus.getDefault().unregister(this);
    }
}
