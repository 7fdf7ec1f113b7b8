package com.cyvolio.timealbum.devicemanager.searcher;

import static org.junit.Assert.assertTrue;

import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;

/**
 * Job: signing in while the start's LAN search still runs. The box that search found before the
 * sign-in is handed to the box list's own search, so the bound box is on the LAN and online (its
 * gated rows open) right after sign-in, not only at the next search.
 */
public class LanFoundBeforeSignInTest extends MineEnv {

    @Test
    public void boxFoundMidSearchIsOnTheLanAfterSignIn() {
        XLDevice box = currentDevice();
        assertTrue(box.isLan());
        assertTrue(box.isLocalOnly());
        assertTrue(DeviceHelper.isOnline(box));
    }
}
