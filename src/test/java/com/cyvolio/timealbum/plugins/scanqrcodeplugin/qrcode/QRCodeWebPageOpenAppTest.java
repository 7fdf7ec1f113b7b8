/*
 * Opens the box web page activity from the scanner screen for the current device. It then asks the
 * page's JS interface to open an app that is not installed and checks that the page does not
 * finish. Next it loads a page on another host, turns off the application's activity check, asks
 * again and expects no activity to be started.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cyvolio.moviebar.R;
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
        // With activity checking on, Robolectric throws when an intent resolves to no installed
        // activity, so a page still standing afterwards shows that the missing app was handled.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        QRCodeJSInterface.getInstance().openApp("com.example.notinstalled", "com.example.notinstalled.MainActivity",
                null, null, null, null);
        // Idling the main looper runs any work the interface posts to the UI thread before the
        // page is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        // a page on another host, which the box's page may lead to, starts nothing
        ((WebView) page.findViewById(R.id.app_check_webview)).loadUrl("http://site.example/");
        // Checking is off here, so any start would be recorded instead of thrown, and the null
        // from getNextStartedActivity then means nothing was started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        QRCodeJSInterface.getInstance().openApp("com.example.other", "com.example.other.MainActivity",
                null, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
