package com.cyvolio.timealbum.ui.remotedownload;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.net.InetAddress;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.CloudState;
import standin.StandIns;

/** Test support (not a test): the phone on Wi-Fi, the seeded account signed in, its box current and bound. */
public final class BoxSession {

    private BoxSession() {
    }

    /** Signs in as the seeded account and waits until its box is the current device, bound and with its download dir. */
    public static XLDevice signInWithBox() throws Exception {
        wifiUp(RuntimeEnvironment.getApplication());
        idle();
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", "", "");
        waitFor("the box bound as current device", () -> {
            XLDevice d = XZBDeviceManager.getInstance().getCurrentDevice();
            return d != null && (d.getStatusFlagsValue() & 4) != 0 && d.getDownloadDir() != null
                    && d.getDownloadDir().startsWith("/data/");
        });
        return XZBDeviceManager.getInstance().getCurrentDevice();
    }

    /** The seeded box as the cloud stand-in keeps it. */
    @SuppressWarnings("unchecked")
    public static CloudState.Box box() throws Exception {
        java.lang.reflect.Field boxes = CloudState.class.getDeclaredField("boxes");
        boxes.setAccessible(true);
        return ((java.util.List<CloudState.Box>) boxes.get(StandIns.cloud().state())).get(0);
    }

    public static CloudState.RemoteTask task(String url) throws Exception {
        for (CloudState.RemoteTask t : box().tasks) {
            if (url.equals(t.url)) {
                return t;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while background requests answer, for at most 15 s. */
    public interface Check {
        boolean ok() throws Exception;
    }

    public static void waitFor(String what, Check done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            synchronized (StandIns.cloud().state()) {
                if (done.ok()) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    static void wifiUp(Context context) throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.3"));
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }
}
