/*
 * Registers a phone with the box and checks that a model name containing spaces comes back
 * unchanged in both the name and model fields of the returned XLMobileDevice.
 */
package com.cyvolio.timealbum.devicemanager.dev;

import static org.junit.Assert.assertEquals;

import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLMobileDevice;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class BoxRegisterPhoneTest extends MineEnv {

    @Test
    public void aModelNameWithSpacesIsRegisteredWhole() throws Exception {
        // as the backup service (AutoBackupManager.registerPhone) registers the phone: MAC, model, brand, model
        AtomicReference<XLMobileDevice> answer = new AtomicReference<>();
        // The name and model arguments are the same spaced string, so a cut at a space would show
        // in either assertion below.
        currentDevice().requestRegisterDevice("02:00:00:00:00:02", "Redmi Note 8", "Xiaomi", "Redmi Note 8", 1,
                System.currentTimeMillis() / 1000, new DeviceCallback() {
                    @Override
                    public boolean onRegisterMobileDev(int retCode, String msg, int requestId, XLMobileDevice phone) {
                        // A nonzero retCode or a null phone yields an empty XLMobileDevice, so a
                        // failure surfaces through the name assertion instead of a throw on a null
                        // reference.
                        answer.set(retCode == 0 && phone != null ? phone : new XLMobileDevice());
                        return true;
                    }
                });
        XLMobileDevice phone = await("register", answer);
        assertEquals("Redmi Note 8", phone.name);
        assertEquals("Redmi Note 8", phone.model);
    }
}
