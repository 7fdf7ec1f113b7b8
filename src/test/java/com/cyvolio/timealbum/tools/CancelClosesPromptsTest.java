/*
 * Drives the main screen into two dialogs and checks that tapping 取消 closes each one. The first is
 * the device-offline prompt, reached by stopping the box and sending a heartbeat until
 * DeviceHelper reports it offline. The second is the no-device dialog, whose right button's text
 * colour is also checked.
 */
package com.cyvolio.timealbum.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceHeartbeat;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIns;

/** Job: 取消 closes the device-offline prompt and the no-device prompt (empty left listeners); the latter shows its 关联设备 button in its set colour. */
public class CancelClosesPromptsTest extends MineEnv {

    @Test
    public void cancelClosesBothPrompts() {
        MainActivity main = open(MainActivity.class, new Intent());
        XLDevice box = currentDevice();
        StandIns.box().stop();
        // The heartbeat is sent by hand so the stopped box gets noticed, and the await polls until
        // DeviceHelper sees it as offline.
        XZBDeviceHeartbeat.getInstance().sendHeartbeat(box);
        await("the box offline", () -> !DeviceHelper.isOnline(box));
        DeviceHelper.checkDeviceState(main, false, true, false);
        tapDialog("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The second dialog is opened directly, so getLatestDialog now returns it rather than the
        // closed offline prompt.
        DialogUtil.showNoDeviceDialog(main);
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_right_btn);
        assertEquals(Color.parseColor("#387aff"), button.getCurrentTextColor());
        tapDialog("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
