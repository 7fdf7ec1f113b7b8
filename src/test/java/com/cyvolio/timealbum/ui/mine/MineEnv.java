package com.cyvolio.timealbum.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandIns;

/**
 * Test support for part mine: the stand-ins for the class, the phone's Wi-Fi, the signed-in tester
 * and the bound box. A test class holds one test method: the app's Application registers singletons
 * with EventBus in onCreate, which Robolectric runs again for each method.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MineEnv {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.start();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    @Before
    public void signIn() throws Exception {
        // The app's screens expect the launch through BootActivity, which sets this flag.
        TimeAlbumApplication.getInstance().setFlagR(true);
        if (XZBDeviceManager.getInstance().getCurrentDevice() == null) {
            Assert.assertNotNull("the bound box becomes current", loginWithBox());
        }
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Idles the paused main looper until the condition holds, at most 15 s. */
    protected static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(30);
        }
        return condition.getAsBoolean();
    }

    /** Wi-Fi up at 127.0.0.3, as host.AppConsole.wifiUp does. */
    static void wifiUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.3"));
        shadowOf(info).setSSID("\"home\"");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Signs the seed account in and waits for its bound box to become the current device. */
    static XLDevice loginWithBox() throws Exception {
        wifiUp();
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", "", "");
        await(() -> XZBDeviceManager.getInstance().getCurrentDevice() != null
                && XZBDeviceManager.getInstance().getCurrentDevice().isOnline());
        return XZBDeviceManager.getInstance().getCurrentDevice();
    }

    /** Builds and shows the activity as the phone would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view showing exactly text under root (the latest dialog's when root is null), or null. */
    protected static View find(View root, String text) {
        if (root == null) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing text in the latest dialog. */
    static void tapDialog(String text) {
        View view = find(null, text);
        if (view == null) {
            throw new AssertionError("no dialog view showing " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A reply of the box stand-in, read directly (what the box now holds). */
    static String box(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.2:8200" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The box's sysinfo.csp reply, or the failure's text. */
    static String sysinfo() {
        try {
            return box("/sysinfo.csp");
        } catch (Exception e) {
            return e.toString();
        }
    }
}
