/*
 * Checks what TimeAlbumApplication's start leaves in ServerConfig under Robolectric: that the
 * running application is registered as the instance, that the bind, device, task and list URLs are
 * built, and that each host still holds its default once the background DNS check has ended. The
 * test waits for that check by polling for a live thread named DnsHijackUtil for up to 15 seconds
 * of real time. Only after that thread has ended can the host fields be compared, because the
 * check runs on its own thread and could still change them.
 */
package com.cyvolio.timealbum.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.tools.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start (TimeAlbumApplication.onCreate): server addresses, and the DNS check keeping names that resolve. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Scans every live thread for that name. It returns false both when the check has ended and
     * when it never started, so the wait below then passes at once.
     */
    private static boolean dnsCheckRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("DnsHijackUtil".equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startBuildsServerUrlsAndKeepsHostNamesThatResolve() throws Exception {
        TimeAlbumApplication app = (TimeAlbumApplication) RuntimeEnvironment.getApplication();
        // The object Robolectric created and the one getInstance returns must be the same, or code
        // that reaches the app through getInstance would see another object.
        assertSame(app, TimeAlbumApplication.getInstance());
        assertEquals("http://dm.box.vendor.example/xiazaibao/user/bind", ServerConfig.bindUrl);
        assertEquals("http://dm.box.vendor.example/xiazaibao/user/querydevice", ServerConfig.queryDeviceUrl);
        assertEquals("http://yc.box.vendor.example:8182/createTask", ServerConfig.createTaskApi);
        assertEquals("http://yc.box.vendor.example:8182/list", ServerConfig.listApi);

        // The deadline is wall-clock time rather than looper time, because the check runs on its
        // own thread and not on the main looper.
        long end = System.currentTimeMillis() + 15000;
        while (dnsCheckRunning() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse("DNS check still running", dnsCheckRunning());
        // Every host resolves (the hosts file): no name is swapped for a fixed address.
        assertEquals(ServerConfig.DM_DOMAIN_DEFAULT, ServerConfig.dmDomain);
        assertEquals(ServerConfig.DT_DOMAIN_DEFAULT, ServerConfig.dtDomain);
        assertEquals(ServerConfig.DT_HOST_DEFAULT, ServerConfig.dtHost);
        assertEquals(ServerConfig.TASK_BASE_URL_DEFAULT, ServerConfig.taskBaseUrl);
        assertEquals("http://upgrade.box.vendor.example", ServerConfig.upgradeDomain);
        // The bind URL is built on the DM default, so it starts with it.
        assertTrue(ServerConfig.bindUrl.startsWith(ServerConfig.DM_DOMAIN_DEFAULT));
    }
}
