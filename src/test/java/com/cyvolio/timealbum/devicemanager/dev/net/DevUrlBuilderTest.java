/*
 * Checks the URLs DevUrlBuilder makes for a box that has a relay host and port. With the box on
 * the LAN, buildFirstTryUrl uses the LAN address and buildRetryUrl the relay; off the LAN the two
 * swap. The first number picks the service: 1 gives dlna.csp on 8200, 2 gives cgi on 80, 3 gives a
 * bare origin on 80, 4 gives sysinfo on 8200, and 8 always goes to ServerConfig.dtDomain.
 */
package com.cyvolio.timealbum.devicemanager.dev.net;

import static org.junit.Assert.assertEquals;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The routes of the box's requests: the LAN first when the box was found there, the other route on retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DevUrlBuilderTest {

    private static final String ID = "730CBAEA-6954-4C1F-8E2A-5B0C3D9E1A27";
    private static final String RELAY = "http://relay.box.example:9393";
    /**
     * This is the query expected after each path when the last argument is 2: the device id, an
     * empty sessionid and a trailing ampersand.
     */
    private static final String AUTH = "?deviceid=" + ID + "&sessionid=&";

    /**
     * Builds a fresh box reachable through the relay host, then sets its LAN address and LAN flag
     * as given.
     */
    private static XLDevice box(boolean lan, String lanIp) {
        XLDevice box = XZBDeviceManager.createXZBDeviceWithHost(ID, "relay.box.example", "9393");
        box.setLanIp(lanIp);
        box.setLan(lan);
        return box;
    }

    @Test
    public void firstTryAndRetryTakeOppositeRoutes() {
        XLDevice onLan = box(true, "127.0.0.2");
        // Kind 1 on a LAN box first tries the LAN address on port 8200, and its retry goes to the
        // relay.
        assertEquals("http://127.0.0.2:8200/dlna.csp" + AUTH, DevUrlBuilder.buildFirstTryUrl(onLan, 1, 2));
        assertEquals(RELAY + "/dlna.csp" + AUTH, DevUrlBuilder.buildRetryUrl(onLan, 1, 2));
        // the http port serves cgi, files, reset and unmount; files take no path nor query
        assertEquals("http://127.0.0.2:80/cgi-bin/cgi.csp" + AUTH, DevUrlBuilder.buildFirstTryUrl(onLan, 2, 2));
        // Kind 3 with last argument 4 returns only the scheme, host and port, with no path and no
        // query.
        assertEquals("http://127.0.0.2:80", DevUrlBuilder.buildFirstTryUrl(onLan, 3, 4));
        assertEquals("http://127.0.0.2:8200/sysinfo.csp" + AUTH, DevUrlBuilder.buildFirstTryUrl(onLan, 4, 2));

        XLDevice remote = box(false, "127.0.0.2");
        assertEquals(RELAY + "/dlna.csp" + AUTH, DevUrlBuilder.buildFirstTryUrl(remote, 1, 2));
        assertEquals("http://127.0.0.2:8200/dlna.csp" + AUTH, DevUrlBuilder.buildRetryUrl(remote, 1, 2));
        // buildAuthParams with 0 gives only the device id; with 3 it adds an empty userid and
        // sessionid. Neither form has a leading question mark.
        assertEquals("deviceid=" + ID, DevUrlBuilder.buildAuthParams(remote, 1, 0));
        assertEquals("deviceid=" + ID + "&userid=&sessionid=", DevUrlBuilder.buildAuthParams(remote, 1, 3));
    }

    @Test
    public void relayOnlyWithoutAUsableLanIpOrForTheRelayKind() {
        // A null, empty or loopback LAN address counts as no LAN route, so both tries go to the
        // relay even though the LAN flag is set.
        for (String noIp : new String[] {null, "", ServerConfig.LOOPBACK_HOST}) {
            XLDevice box = box(true, noIp);
            assertEquals(RELAY + "/dlna.csp" + AUTH, DevUrlBuilder.buildFirstTryUrl(box, 1, 2));
            assertEquals(RELAY + "/dlna.csp" + AUTH, DevUrlBuilder.buildRetryUrl(box, 1, 2));
        }
        XLDevice onLan = box(true, "127.0.0.2");
        // Kind 8 ignores both the LAN and the relay on the first try and on the retry.
        assertEquals(ServerConfig.dtDomain + "/dlna.csp" + AUTH, DevUrlBuilder.buildFirstTryUrl(onLan, 8, 2));
        assertEquals(ServerConfig.dtDomain + "/dlna.csp" + AUTH, DevUrlBuilder.buildRetryUrl(onLan, 8, 2));
        // Once the relay host is cleared, the retry for kind 1 falls back to dtDomain.
        onLan.setBoxHost("");
        assertEquals(ServerConfig.dtDomain + "/dlna.csp" + AUTH, DevUrlBuilder.buildRetryUrl(onLan, 1, 2));
    }
}
