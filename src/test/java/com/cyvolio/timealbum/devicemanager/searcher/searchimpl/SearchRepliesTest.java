/*
 * Feeds hand-made datagrams to a SingleSearch and an SSDPSearch over the loopback interface and
 * records each LanSearchEvent as id@ip/name. The hear helper gives the searcher a fresh socket,
 * sends each reply to it from the sender socket and calls receiveResponse once per reply. Each
 * test lists which replies must produce an event and which must be dropped.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import static org.junit.Assert.assertEquals;

import com.cyvolio.timealbum.event.lansearch.LanSearchEvent;

import de.greenrobot.event.EventBus;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Which UDP and SSDP answers count as a box, and what id and address the search reads from them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchRepliesTest {

    private static final String ID = "730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27";
    /**
     * Holds one entry per event in the form id@ip/name; an SSDP answer leaves the name part empty.
     */
    private final List<String> found = new ArrayList<>();
    /**
     * Bound for each test to a free port and closed in tearDown.
     */
    private DatagramSocket sender;

    public void onEvent(LanSearchEvent event) {
        found.add(event.getDeviceId() + "@" + event.getIp() + "/" + event.getName());
    }

    @Before
    public void setUp() throws Exception {
        // Registers before any reply is sent, because events posted earlier would not be recorded.
        EventBus.getDefault().register(this);
        sender = new DatagramSocket(new InetSocketAddress("127.0.0.3", 0));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        sender.close();
    }

    /** Each reply reaches the searcher's socket and is read as in its receive loop. */
    private void hear(BaseSearch search, String... replies) throws Exception {
        // Port 0 lets the system choose a free port, and the send below targets that port.
        search.socket = new DatagramSocket(new InetSocketAddress("127.0.0.3", 0));
        try {
            for (String reply : replies) {
                byte[] data = reply.getBytes(StandardCharsets.UTF_8);
                sender.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.3"),
                        search.socket.getLocalPort()));
                // The reply has already been sent, so each call has exactly that datagram waiting.
                // The finally block closes the socket even when a call throws.
                search.receiveResponse();
            }
        } finally {
            search.socket.close();
        }
    }

    @Test
    public void udpAnswersNeedRtnZeroAndTheBoxMarker() throws Exception {
        // Of the five replies only the last may produce an event. The first has rtn 1, the second
        // an id of another form, the third no rtn, and the fourth is cut-off JSON. The last has a
        // partly lower-cased id and an escaped name.
        hear(new SingleSearch(),
                "{\"rtn\":1,\"ip\":\"127.0.0.2\",\"id\":\"" + ID + "\",\"name\":\"a\"}",
                "{\"rtn\":0,\"ip\":\"127.0.0.2\",\"id\":\"11111111-2222-3333\",\"name\":\"b\"}",
                "{\"ip\":\"127.0.0.2\",\"id\":\"" + ID + "\"}",
                "{\"rtn\":0,\"ip\":\"127.0.0.2\",\"id\":",
                "{\"rtn\":0,\"ip\":\"127.0.0.2\",\"id\":\"" + ID.toLowerCase().replace("730cbaea-6954-", "730CBAEA-6954-")
                        + "\",\"name\":\"\\u76d2\"}");
        // The event carries the id in upper case and the escaped name decoded to its character.
        assertEquals(List.of(ID + "@127.0.0.2/盒"), found);
    }

    @Test
    public void ssdpAnswersGiveTheUuidUpperCasedAndTheHttpAddress() throws Exception {
        String uuid = "uuid:" + ID.toLowerCase().replace("730cbaea-6954-", "730CBAEA-6954-");
        // The first reply's USN names another uuid and the second has no LOCATION, so only the
        // third produces an event.
        hear(new SSDPSearch(),
                "HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.2:8200/desc.xml\r\nUSN: uuid:0000-other::upnp\r\n\r\n",
                "HTTP/1.1 200 OK\r\nUSN: " + uuid + "::urn:schemas-upnp-org:device:MediaServer:1\r\n\r\n",
                "HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.2:8200/desc.xml\r\nUSN: " + uuid
                        + "::urn:schemas-upnp-org:device:MediaServer:1\r\n\r\n");
        // The address is the host of the LOCATION URL without its port; the id is the uuid with
        // its prefix dropped, upper-cased; the name is empty.
        assertEquals(List.of(ID + "@127.0.0.2/"), found);
    }

    @Test
    public void ssdpAnswerWithAShortUuidIsSkippedAndTheLoopGoesOn() throws Exception {
        String uuid = "uuid:" + ID.toLowerCase().replace("730cbaea-6954-", "730CBAEA-6954-");
        // A USN with a too-short uuid is passed over without ending the reading, so the full
        // answer that follows still produces its event.
        hear(new SSDPSearch(),
                "HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.2:8200/desc.xml\r\nUSN: uuid:730CBAEA-6954-1\r\n\r\n",
                "HTTP/1.1 200 OK\r\nLOCATION: http://127.0.0.2:8200/desc.xml\r\nUSN: " + uuid
                        + "::urn:schemas-upnp-org:device:MediaServer:1\r\n\r\n");
        assertEquals(List.of(ID + "@127.0.0.2/"), found);
    }
}
