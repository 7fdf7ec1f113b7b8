package com.cyvolio.timealbum.plugins.cloudplugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DirQueryRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Brings the app to a signed-in account with the stand-in box as current device; polls for async results. */
public final class CloudBox {

    private CloudBox() {
    }

    public static XLDevice connect() throws Exception {
        Method wifiUp = host.AppConsole.class.getDeclaredMethod("wifiUp", Context.class);
        wifiUp.setAccessible(true);
        wifiUp.invoke(null, RuntimeEnvironment.getApplication());
        LoginHelper.getInstance().loginWithUserName("tester", "test1234", null, null);
        waitFor("box found", () -> XZBDeviceManager.getInstance().getCurrentDevice() != null);
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // the heartbeat round (every 30 s) reads the box's status flags
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor("heartbeat", device::hasOperationFlag);
        // Faults of other parts (see report): account login never marks the user info loaded,
        // and nothing hands the box's disk size to the device; set both as the box reports them.
        LoginHelper.getInstance().getUserInfo().setLoaded(true);
        device.setSpaceInfo(32L << 30, 1L << 20);
        assertTrue(DiskConnectionChecker.isConnected());
        return device;
    }

    /** The names in a box folder, as the app's folder query lists them. */
    public static List<String> list(XLDevice device, String path) throws Exception {
        List<String> names = new ArrayList<>();
        boolean[] done = {false};
        NetRequestManager.getInstance().getRequestQueue().add(new DirQueryRequest(device, path, 0, 0, new DeviceCallback() {
            @Override
            public boolean onQueryDir(int errorNo, String msg, int requestId, XLDirChildren children) {
                if (errorNo == 0) {
                    for (XLDirChildren.DirTreeNode node : children.getChildrenList()) {
                        names.add(node.getUTF8Name());
                    }
                }
                done[0] = true;
                return true;
            }
        }, 0));
        waitFor("folder " + path, () -> done[0]);
        return names;
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
