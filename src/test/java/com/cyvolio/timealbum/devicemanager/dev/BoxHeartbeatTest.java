/*
 * Requests the current device's status and checks that a successful reply carries the value 0x40.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;

import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class BoxHeartbeatTest extends MineEnv {

    @Test
    public void heartbeatReportsTheBoxWithItsDisk() throws Exception {
        AtomicReference<Long> status = new AtomicReference<>();
        currentDevice().requestDeviceStatus(new DeviceCallback() {
            @Override
            public boolean onObtainDeviceStatus(int retCode, String msg, int requestId, long s) {
                // A failed request stores -1, which can never equal 0x40, so a failure shows up as
                // a mismatch in the assertion.
                status.set(retCode == 0 ? s : -1L);
                return true;
            }
        });
        assertEquals(0x40L, (long) await("heartbeat", status));
    }
}
