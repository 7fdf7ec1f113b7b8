package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxHeartbeatTest extends BoxTestBase {

    @Test
    public void heartbeatReportsTheBoxWithItsDisk() throws Exception {
        AtomicReference<Long> status = new AtomicReference<>();
        box.requestDeviceStatus(new DeviceCallback() {
            @Override
            public boolean onObtainDeviceStatus(int retCode, String msg, int requestId, long s) {
                status.set(retCode == 0 ? s : -1L);
                return true;
            }
        });
        assertEquals(0x40L, (long) await("heartbeat", status));
    }
}
