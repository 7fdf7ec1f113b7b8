package com.cyvolio.timealbum.devicemanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import host.AppConsole;
import standin.StandIns;

/** The device part's tests against the stand-ins: Wi-Fi, waiting on the app, signing in as the app does. */
public abstract class DeviceTests {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /** The console's own Wi-Fi up (127.0.0.3, beside the box stand-in). */
    public static void wifiUp() throws Exception {
        Method up = AppConsole.class.getDeclaredMethod("wifiUp", Context.class);
        up.setAccessible(true);
        up.invoke(null, RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper and lets real time pass until the condition holds (at most 15 s). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static <T> T await(String what, AtomicReference<T> answer) throws InterruptedException {
        await(what, () -> answer.get() != null);
        return answer.get();
    }

    /** Signs in as the seed's account through LoginHelper, as the login screen does. */
    public static void signIn() throws InterruptedException {
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", null, null);
        await("sign-in", () -> "100001".equals(LoginHelper.getInstance().getUserInfo().getUserId()));
    }

    /** A LAN search with a callback, as the device search screens start it; the devices it ends with. */
    public static List<SearchResult> search(int timeout) throws InterruptedException {
        AtomicReference<List<SearchResult>> finished = new AtomicReference<>();
        XZBLanSearcher.getInstance().startSearchWithCallback(timeout, new XZBLanSearcher.SearchCallback() {
            @Override
            public void onDeviceFound(SearchResult device) {
            }

            @Override
            public void onSearchFinished(List<SearchResult> devices) {
                finished.set(devices);
            }
        });
        return await("the search's end", finished);
    }
}
