/*
 * Feeds hand-built querydevice results to XZBDeviceManager by posting QueryDeviceResultEvent on
 * the EventBus, as the list request task does, and checks the manager's boxes after each post. A
 * first list adds two boxes; a second list without the current box removes it, posts a
 * DeviceRemovedEvent and selects the remaining box; an empty list clears everything. Each check
 * follows its post with no wait, so the test expects the manager to have applied the list by the
 * time post returns.
 */
package com.cyvolio.timealbum.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.common.DeviceRemovedEvent;
import com.cyvolio.timealbum.event.devicemanager.QueryDeviceResultEvent;
import com.cyvolio.timealbum.net.response.QueryDeviceListResponse;
import com.cyvolio.timealbum.net.response.QueryDeviceListResponse.QueryDeviceInfo;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.tools.StorageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the cloud's list of the account's boxes (querydevice) adds, updates and drops the boxes the app knows. */
@RunWith(RobolectricTestRunner.class)
public class XZBDeviceListRulesTest {

    /**
     * Collects the removals the manager posts; copy-on-write in case EventBus delivers on another
     * thread.
     */
    private final List<DeviceRemovedEvent> removed = new CopyOnWriteArrayList<>();

    /**
     * EventBus finds this handler by its name onEvent once the test registers itself.
     */
    public void onEvent(DeviceRemovedEvent event) {
        removed.add(event);
    }

    /**
     * Builds one list entry whose LAN address is always the loopback host, whose port is always
     * 9393, and whose pid is "pid-" plus the id.
     */
    private static QueryDeviceInfo box(String id, String alias, int online, String serverIp) {
        QueryDeviceInfo d = new QueryDeviceInfo();
        d.deviceid = id;
        d.aliasname = alias;
        d.onlinestatus = online;
        d.intraip = ServerConfig.LOOPBACK_HOST;
        d.serverip = serverIp;
        d.serverport = "9393";
        d.pid = "pid-" + id;
        return d;
    }

    /** The list as QueryDeviceListRequestTask hands it on. */
    private static void cloudLists(QueryDeviceInfo... boxes) {
        QueryDeviceListResponse reply = new QueryDeviceListResponse();
        reply.devices = new ArrayList<>(Arrays.asList(boxes));
        // The reply goes out with code 0, an empty message and the tag "test".
        EventBus.getDefault().post(new QueryDeviceResultEvent(0, "", reply, "test"));
    }

    @Test
    public void theCloudListAddsUpdatesAndDropsBoxes() throws Exception {
        XZBDeviceManager manager = XZBDeviceManager.getInstance();
        // the start's own query finds no cloud here
        DeviceTests.await("the first list query", manager::isQueryDone);
        // Registering only now means only removals caused by these lists are counted.
        EventBus.getDefault().register(this);

        // The lowercase id "aaaa-1" is later found as "AAAA-1", so ids are stored in upper case.
        // The percent-encoded alias is expected back decoded. The offline box whose server is
        // loopback is expected at dtHost:9292 rather than at its own port 9393, with no LAN IP.
        // The online box with an empty alias gets StorageUtil's default name, its own server and
        // port, and is expected to be current.
        cloudLists(box("aaaa-1", "%E5%AE%A2%E5%8E%85", 0, ServerConfig.LOOPBACK_HOST),
                box("BBBB-2", "", 1, "relay.box.example"));
        XLDevice a = manager.findDeviceById("AAAA-1");
        assertEquals("客厅", a.getAliasName());
        assertEquals(ServerConfig.dtHost + ":9292", a.getBoxHost() + ":" + a.getBoxPort());
        assertTrue(a.getLanIp() == null || a.getLanIp().isEmpty());
        XLDevice b = manager.findDeviceById("BBBB-2");
        assertEquals(StorageUtil.getDefaultDeviceName("BBBB-2"), b.getAliasName());
        assertEquals("relay.box.example:9393", b.getBoxHost() + ":" + b.getBoxPort());
        assertEquals("BBBB-2", manager.getCurrentDeviceId());

        // the current box left the account: it goes, and the other one is chosen
        cloudLists(box("AAAA-1", "", 0, ServerConfig.LOOPBACK_HOST));
        // Exactly one removal is posted, carrying the dropped box's serial number.
        assertNull(manager.findDeviceById("BBBB-2"));
        assertEquals(1, removed.size());
        assertEquals("BBBB-2", removed.get(0).serialNumber);
        // The alias decoded from the first list survives, even though this entry's alias is empty.
        assertEquals("客厅", manager.findDeviceById("AAAA-1").getAliasName());
        assertEquals("AAAA-1", manager.getCurrentDeviceId());

        // An empty list empties the manager and leaves it with no current device.
        cloudLists();
        assertTrue(manager.getXZBDevices().isEmpty());
        assertNull(manager.getCurrentDevice());
    }
}
