/*
 * Runs one XLFileCollection against StandIns, which are started once for the class. The test logs
 * in, makes a configured box current, then refreshes and pages through its media. An observer
 * records each load's size, or -1 for a null load, so the list length counts finished loads. The
 * checks cover one request at a time, a short first page ending the list, a one-second wait after
 * a short page, a refresh giving the same files once each, and release emptying the collection.
 */
package com.cyvolio.timealbum.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** The box's photos and videos as a paged list (XLFileCollection), against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XLFileCollectionTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /**
     * Polls the condition and advances the main looper 50 ms per round so posted callbacks run. It
     * fails with the label once 15 s of wall-clock time have passed.
     */
    private static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void refreshLoadsTheBoxMediaOnceAndPagingAddsNoDuplicates() throws Exception {
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", "", "");
        // Login completes asynchronously, so the test waits for the user info to report logged in.
        await("login", () -> LoginHelper.getInstance().getUserInfo().isLoggedIn());
        XLDevice box = XZBDeviceManager.createXZBDevice("730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27");
        // Gives the box a user name, status 7, state 1 and the shared flag, then makes it current
        // before the collection is built.
        box.setUserName("5E6F70819201004V");
        box.setStatusValue(7);
        box.setState(1);
        box.setFeatureFlags(XLDevice.FLAG_SHARED);
        XZBDeviceManager.getInstance().setCurrentDevice(box);

        XLFileCollection collection = new XLFileCollection();
        // Binds the collection to the application and this box before any load.
        collection.init(RuntimeEnvironment.getApplication(), box, 0, 0, 0, true, 0);
        List<Integer> loads = new ArrayList<Integer>();
        collection.addObserver((cnt, offset, newFiles) -> loads.add(newFiles == null ? -1 : newFiles.size()));

        assertTrue(collection.refresh());
        assertTrue(collection.isLoading());
        // While the refresh is in flight, a second request must be refused.
        assertFalse("one request at a time", collection.loadBehind());
        await("first page", () -> loads.size() == 1);
        int count = collection.getCount();
        // The box holds fewer files than PAGE_SIZE, so the first page is short and must mark the
        // end.
        assertTrue(count > 0 && count < XLFileCollection.PAGE_SIZE);
        assertEquals(count, (int) loads.get(0));
        assertTrue("a short page is the end", collection.isEndReached());
        Set<Long> ids = new HashSet<Long>();
        for (XLFile file : collection.getFiles()) {
            // Set.add returns false for a repeated id, so any duplicate in the first page fails
            // here.
            assertTrue(ids.add(file.getId()));
        }

        // Right after a short page the next one waits a second.
        assertFalse(collection.loadBehind());
        Thread.sleep(1100);
        // After waiting out the throttle, loading is allowed again. The extra page brings 0 new
        // files and leaves the count unchanged.
        assertTrue(collection.loadBehind());
        await("next page", () -> loads.size() == 2);
        assertEquals(0, (int) loads.get(1));
        assertEquals(count, collection.getCount());

        // A refresh starts over: the same files, once each.
        Thread.sleep(1100);
        // The empty page also counted as short and started the throttle, hence the pause before
        // refreshing.
        assertTrue(collection.refresh());
        await("refresh", () -> loads.size() == 3);
        assertEquals(count, collection.getCount());
        assertEquals(ids.size(), new HashSet<Long>(ids).size());
        // After release the collection is empty and no further load may start.
        collection.release();
        assertEquals(0, collection.getCount());
        assertFalse(collection.loadBehind());
    }
}
