/*
 * Registers the test on the default EventBus, runs a one-second LAN search with Wi-Fi up and waits
 * for events from both searchers. Each event heard and the single merged result must name the same
 * device id at the same address, and the searcher must have stopped.
 */
package com.cyvolio.timealbum.devicemanager.searcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyvolio.timealbum.devicemanager.DeviceTests;
import com.cyvolio.timealbum.event.lansearch.LanSearchEvent;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BoxServer;

@RunWith(RobolectricTestRunner.class)
public class XZBLanSearcherTest extends DeviceTests {

    /**
     * onEvent may be called on another thread while the test thread streams the list, so a
     * copy-on-write list is used.
     */
    private final List<SearchResult> heard = new CopyOnWriteArrayList<>();

    /**
     * EventBus finds this handler by its onEvent name once register is called.
     */
    public void onEvent(LanSearchEvent event) {
        heard.add(event.getSearcher());
    }

    @Test
    public void findsTheBoxByUdpBroadcastAndBySsdp() throws Exception {
        wifiUp();
        EventBus.getDefault().register(this);
        List<SearchResult> found = search(1000);
        // the UDP answer names the box, the SSDP one carries no name
        await("both searchers' answers", () -> heard.stream().anyMatch(r -> r.getName().equals(BoxServer.NAME))
                && heard.stream().anyMatch(r -> r.getName().isEmpty()));
        // The UDP and SSDP answers from one box collapse into a single result.
        assertEquals(1, found.size());
        for (SearchResult r : heard) {
            assertEquals(BoxServer.DEVICE_ID + "@" + BoxServer.HOST, r.getDeviceId() + "@" + r.getIp());
        }
        assertEquals(BoxServer.DEVICE_ID + "@" + BoxServer.HOST, found.get(0).getDeviceId() + "@" + found.get(0).getIp());
        assertFalse(XZBLanSearcher.getInstance().isSearching());
    }
}
