package com.cyvolio.timealbum.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceHeartbeat;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIns;

/**
 * Job: the device-offline prompt. No prompt for the box while it is there; once it is unplugged
 * and its heartbeat fails, coming back to the main screen brings the prompt.
 */
public class OfflinePromptTest extends MineEnv {

    @Test
    public void unpluggedBoxBringsTheOfflinePrompt() throws Exception {
        String prompt = RuntimeEnvironment.getApplication().getString(R.string.cur_device_offline_dialog_msg);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(find(null, prompt));

        XLDevice box = XZBDeviceManager.getInstance().getCurrentDevice();
        StandIns.box().stop();
        XZBDeviceHeartbeat.getInstance().sendHeartbeat(box);
        assertTrue(await(() -> box.getHardwareType() == 2));
        screen.pause().resume();
        assertTrue(await(() -> find(null, prompt) != null));
    }
}
