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
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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

import rx.Observable;
import rx.schedulers.Schedulers;

import standin.CloudState;
import standin.StandIns;

/**
 * The tests' one setup (not a test): the stand-ins for the class, the phone's Wi-Fi, the signed-in tester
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

    public static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Idles the paused main looper until the condition holds, at most 15 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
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
    public static void wifiUp() throws Exception {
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

    /**
     * Signs the seed account in and waits for the bound box to become the current device, found on
     * the LAN and answering its heartbeat, which the app's gated rows (DeviceHelper.isOnline) wait for.
     */
    public static XLDevice loginWithBox() throws Exception {
        wifiUp();
        login();
        await(() -> XZBDeviceManager.getInstance().getCurrentDevice() != null
                && XZBDeviceManager.getInstance().getCurrentDevice().isOnline()
                && XZBDeviceManager.getInstance().getCurrentDevice().isLocalOnly()
                && DeviceHelper.isOnline(XZBDeviceManager.getInstance().getCurrentDevice()));
        return XZBDeviceManager.getInstance().getCurrentDevice();
    }

    /** Builds and shows the activity as the phone would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view showing exactly text under root (the latest dialog's when root is null), or null. */
    public static View find(View root, String text) {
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
    public static void tapDialog(String text) {
        View view = find(null, text);
        if (view == null) {
            throw new AssertionError("no dialog view showing " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A reply of the box stand-in, read directly (what the box now holds). */
    public static String box(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.2:8200" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The box's sysinfo.csp reply, or the failure's text. */
    public static String sysinfo() {
        try {
            return box("/sysinfo.csp");
        } catch (Exception e) {
            return e.toString();
        }
    }

    public static final String PID = "5E6F70819201004V";
    public static final String BOX_ID = "730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27";

    /** As await, failing the test when the condition does not hold within 15 s. */
    public static void await(String what, BooleanSupplier condition) {
        try {
            Assert.assertTrue("timed out waiting for " + what, await(condition));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the answer a callback sets. */
    public static <T> T await(String what, AtomicReference<T> answer) {
        await(what, () -> answer.get() != null);
        return answer.get();
    }

    /** Signs the seed account in through the app's login helper, as the login screen does. */
    public static void login() {
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", "", "");
        await("login", () -> LoginHelper.getInstance().getUserInfo().isLoggedIn()
                && LoginHelper.getInstance().getUserInfo().getSessionId() != null);
    }

    public static XLDevice currentDevice() {
        return XZBDeviceManager.getInstance().getCurrentDevice();
    }

    /** Lets the 30 s heartbeat round pass and waits until the box's disk counts as connected. */
    public static XLDevice awaitDiskConnected() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        await("the box's disk", DiskConnectionChecker::isConnected);
        return currentDevice();
    }

    /** Builds the activity that the given one started last, as the phone would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Assert.assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** A box folder's entries (folders end in "/"), sorted, as the folder screens query them. */
    public static List<String> dir(String path) {
        AtomicReference<XLDirChildren> answer = new AtomicReference<>();
        currentDevice().queryDir(path, 0L, 0, new DeviceCallback() {
            @Override
            public boolean onQueryDir(int retCode, String msg, int requestId, XLDirChildren children) {
                answer.set(retCode == 0 ? children : new XLDirChildren());
                return true;
            }
        });
        List<String> names = new ArrayList<>();
        for (XLDirChildren.DirTreeNode node : await("querydir " + path, answer).getChildrenList()) {
            names.add(node.getName() + (node.isDir() ? "/" : ""));
        }
        names.sort(null);
        return names;
    }

    /** The seeded box's remote tasks as the cloud stand-in keeps them. */
    @SuppressWarnings("unchecked")
    public static List<CloudState.RemoteTask> boxTasks() {
        try {
            Field boxes = CloudState.class.getDeclaredField("boxes");
            boxes.setAccessible(true);
            return ((List<CloudState.Box>) boxes.get(StandIns.cloud().state())).get(0).tasks;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The notices as the cloud stand-in keeps them. */
    @SuppressWarnings("unchecked")
    public static List<CloudState.Notice> cloudNotices() {
        try {
            Field notices = CloudState.class.getDeclaredField("notices");
            notices.setAccessible(true);
            return (List<CloudState.Notice>) notices.get(StandIns.cloud().state());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds count notices of 影吧消息 (group 2) for the signed-in user, an hour old, the first the newest. */
    public static void addGroupNotices(String idPrefix, int count) {
        for (int i = 0; i < count; i++) {
            CloudState.Notice notice = new CloudState.Notice();
            notice.id = idPrefix + i;
            notice.userId = 100001;
            notice.group = 2;
            notice.content = "第 " + i + " 条";
            notice.time = System.currentTimeMillis() - 3600000L - i;
            cloudNotices().add(notice);
        }
    }

    /** The box's remote task of that url, or null. */
    public static CloudState.RemoteTask task(String url) {
        synchronized (StandIns.cloud().state()) {
            for (CloudState.RemoteTask t : boxTasks()) {
                if (url.equals(t.url)) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The first item of an observable run as the app runs it (on io), while the main looper idles. */
    public static <T> T first(Observable<T> observable) {
        AtomicReference<Object> result = new AtomicReference<Object>();
        observable.subscribeOn(Schedulers.io()).first().subscribe(result::set, result::set);
        if (await("a reply", result) instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked")
        T value = (T) result.get();
        return value;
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
            AtomicReference<Object> found = new AtomicReference<>();
            MineEnv.await(type.getSimpleName(), () -> {
                seen.stream().filter(e -> type.isInstance(e) && match.test(type.cast(e))).findFirst().ifPresent(found::set);
                return found.get() != null;
            });
            return type.cast(found.get());
        }
    }
}
