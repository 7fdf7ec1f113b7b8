package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;

import com.cyvolio.timealbum.devicemanager.DeviceTests;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;

import standin.BoxServer;

/**
 * The signed-in account's box, as the app's screens reach it (the cloud's list, then the LAN or the relay).
 * The app starts once a test class: each subclass has one test.
 */
public abstract class BoxTestBase extends DeviceTests {

    protected static final String ROOT = standin.BoxState.ROOT;
    protected XLDevice box;

    @Before
    public void signInToTheBox() throws Exception {
        signIn();
        await("the account's box", () -> XZBDeviceManager.getInstance().getCurrentDevice() != null);
        box = XZBDeviceManager.getInstance().getCurrentDevice();
        assertEquals(BoxServer.DEVICE_ID, box.getDeviceId());
    }

    protected static List<String> names(XLFile[] files) {
        List<String> names = new ArrayList<>();
        for (XLFile f : files) {
            names.add(f.getFilePath().substring(f.getFilePath().lastIndexOf('/') + 1));
        }
        return names;
    }

    /** A folder's entries (folders end in "/"), as the private-file and folder screens query them. */
    protected List<String> dir(String path) throws InterruptedException {
        AtomicReference<XLDirChildren> answer = new AtomicReference<>();
        box.queryDir(path, 0L, 0, new DeviceCallback() {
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
}
