/*
 * Signs in with Wi-Fi up, waits until XZBDeviceManager knows the account's box, then runs LAN
 * searches and checks isLan and the first-try URL. Switching Robolectric's active network to a
 * connected mobile network then makes the next search return nothing and take the same box object
 * off the LAN, so its first try no longer names the LAN host.
 */
package com.cyvolio.timealbum.devicemanager.searcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvolio.timealbum.devicemanager.DeviceTests;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.DevUrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.BoxServer;

/** A bound box found on the LAN is reached there; a search without Wi-Fi ends at once and sends it to the relay. */
@RunWith(RobolectricTestRunner.class)
public class XZBLanSearcherLanStateTest extends DeviceTests {

    @Test
    public void boundBoxGoesOnTheLanAndOffItWithoutWifi() throws Exception {
        wifiUp();
        signIn();
        await("the account's box", () -> XZBDeviceManager.getInstance().findDeviceById(BoxServer.DEVICE_ID) != null);
        XLDevice box = XZBDeviceManager.getInstance().findDeviceById(BoxServer.DEVICE_ID);
        search(300); // ends a search begun before the account's list came
        // The second search is the one checked: it finds exactly one box, marks it as on the LAN
        // and points its first try at port 8200 on the LAN host.
        assertEquals(1, search(300).size());
        assertTrue(box.isLan());
        assertTrue(DevUrlBuilder.buildFirstTryUrl(box, 1, 2).startsWith("http://" + BoxServer.HOST + ":8200/"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the shadowed active network with a connected mobile one, leaving no Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Without Wi-Fi the search comes back empty, and the box object fetched earlier is updated
        // in place.
        assertTrue(search(300).isEmpty());
        assertFalse(box.isLan());
        assertFalse(DevUrlBuilder.buildFirstTryUrl(box, 1, 2).contains(BoxServer.HOST));
    }
}
