package com.cyvolio.timealbum.ui.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyvolio.timealbum.devicemanager.XZBDeviceHeartbeat;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: the firmware prompt. With the box on the LAN and online, the main screen offers the newer
 * firmware that the box reports; one 以后再说 closes it for the run.
 */
public class FirmwarePromptTest extends MineEnv {

    /** The box stand-in's answer on its firmware: the value of the tag. */
    private static int boxFirmware(String tag) throws Exception {
        try (InputStream in = new URL("http://127.0.0.2/cgi-bin/cgi.csp?fname=system&opt=auto_update&function=get")
                .openStream()) {
            Matcher m = Pattern.compile("<" + tag + ">(\\d+)</").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(tag, m.find());
            return Integer.parseInt(m.group(1));
        }
    }

    @Test
    public void readyBoxOnTheLanGetsTheFirmwarePrompt() throws Exception {
        int newCode = boxFirmware("newversioncode");
        assertTrue(boxFirmware("localversioncode") < newCode);
        Robolectric.buildActivity(MainActivity.class).setup();
        XLDevice box = XZBDeviceManager.getInstance().getCurrentDevice();
        XZBDeviceHeartbeat.getInstance().sendHeartbeat(box);
        // The LAN search that ran before sign-in knew no box of the account: the app searches again.
        assertTrue(await(() -> {
            if (!box.isInLan()) {
                XZBLanSearcher.getInstance().startSearch();
            }
            return box.isReady() && box.isInLan();
        }));

        XZBDeviceManager.getInstance().refreshDeviceList("test");
        assertTrue(await(() -> find(null, "固件升级") != null));
        assertNotNull(find(null, "升级到版本：" + newCode));
        assertTrue(find(null, "立即升级") instanceof TextView);

        tapDialog("以后再说");
        // The LAN search's end (a list event of type 8) does not ask again for the handled box.
        XZBLanSearcher.getInstance().startSearch(1000);
        assertTrue(await(() -> !XZBLanSearcher.getInstance().isSearching()));
        assertFalse(await(() -> ShadowDialog.getLatestDialog().isShowing()));
    }
}
