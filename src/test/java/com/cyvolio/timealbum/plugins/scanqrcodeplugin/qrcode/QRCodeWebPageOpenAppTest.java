package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The box's web page asks the app to open another app that the phone doesn't have: the page stays. */
public class QRCodeWebPageOpenAppTest extends MineEnv {

    @Test
    public void aBoxPageAskingToOpenAnAppThatIsNotInstalledLeavesThePageOpen() {
        QRCodeScannerActivity scanner = open(QRCodeScannerActivity.class, new Intent());
        XLDevice device = currentDevice();
        QRCodeWebPageActivity.launch(scanner, ServerConfig.fanXiazaibaoUrl, device.getSerialNumber(), device.getDeviceType());
        QRCodeWebPageActivity page = open(QRCodeWebPageActivity.class, shadowOf(scanner).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        QRCodeJSInterface.getInstance().openApp("com.example.notinstalled", "com.example.notinstalled.MainActivity",
                null, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
    }
}
