package com.cyvolio.timealbum.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import rx.Observable;
import rx.schedulers.Schedulers;

/** Shared steps of the net part's tests: waiting, signing in the seed's account, events seen. */
public final class NetTestSupport {

    public static final String PID = "5E6F70819201004V";
    public static final String BOX_ID = "730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27";

    private NetTestSupport() {
    }

    /** Idles the main looper until the condition holds, at most 15 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first item of an observable run as the app runs it (on io), while the main looper idles. */
    public static <T> T first(Observable<T> observable) {
        AtomicReference<Object> result = new AtomicReference<Object>();
        observable.subscribeOn(Schedulers.io()).first().subscribe(result::set, result::set);
        await("a reply", () -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T value = (T) result.get();
        return value;
    }

    /** The phone's network is Wi-Fi (Robolectric's default is mobile). */
    public static void wifiUp() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Signs in the seed's account through the app's login helper, as the login screen does. */
    public static void login() {
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", "", "");
        await("login", () -> LoginHelper.getInstance().getUserInfo().isLoggedIn()
                && LoginHelper.getInstance().getUserInfo().getSessionId() != null);
    }

    /** Makes the seed's box, remotely bound to the account (status 7), the current device. */
    public static XLDevice selectBoundBox() {
        XLDevice device = XZBDeviceManager.createXZBDevice(BOX_ID);
        device.setUserName(PID);
        device.setStatusValue(7);
        device.setFeatureFlags(XLDevice.FLAG_ONLINE);
        XZBDeviceManager.getInstance().setCurrentDevice(device);
        return device;
    }

    /** Records every event posted on the default EventBus. */
    public static final class Events {
        public final List<Object> seen = new CopyOnWriteArrayList<Object>();

        public Events() {
            EventBus.getDefault().register(this);
        }

        public void onEvent(Object event) {
            seen.add(event);
        }

        public <T> T await(Class<T> type, Predicate<T> match) {
            Object[] found = new Object[1];
            NetTestSupport.await(type.getSimpleName(), () -> {
                for (Object e : seen) {
                    if (type.isInstance(e) && match.test(type.cast(e))) {
                        found[0] = e;
                        return true;
                    }
                }
                return false;
            });
            return type.cast(found[0]);
        }
    }
}
