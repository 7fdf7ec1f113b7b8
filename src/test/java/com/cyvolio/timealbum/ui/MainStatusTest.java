/*
 * Checks the main screen's status button and its polling. After a pause and resume, the label must
 * read 通知 and the counter must equal what the notification counter API returns for the signed-in
 * user. The current box is then marked failed and a heartbeat sent. A MessageManager listener
 * collects message types, and the test waits for type 4 and for the middle icon to be drawn from
 * icon_mainview_normal.
 */
package com.cyvolio.timealbum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.XZBMessageCenter.MessageManager;
import com.cyvolio.timealbum.devicemanager.XZBDeviceHeartbeat;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.ServerConfig;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs: the main screen's status button and its polling. Back on the screen after leaving it, the
 * notification counter is polled again and shown; a box coming back online reads as online, not
 * offline, and the button shows it.
 */
public class MainStatusTest extends MineEnv {

    /**
     * Reads the counter straight from the server, with the user id appended and the reply trimmed,
     * so the screen's number is compared with its source.
     */
    private static String unread() throws Exception {
        String url = ServerConfig.notificationCounterApi + LoginHelper.getInstance().getUserInfo().getUserId();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    @Test
    public void pollingComesBackWithTheScreenAndTheButtonFollowsTheBox() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and resuming is what brings the polling back, which the next checks depend on.
        screen.pause().resume();
        MainActivity main = screen.get();
        TextView count = main.findViewById(R.id.text_transmit_num);
        TextView label = main.findViewById(R.id.text_transmit_label);
        assertTrue(await(() -> label.isShown() && "通知".contentEquals(label.getText())));
        assertEquals(unread(), count.getText().toString());

        // A copy-on-write list lets the listener add types while await reads them without a
        // concurrent-modification error.
        List<Integer> types = new CopyOnWriteArrayList<>();
        MessageManager.getInstance().addListener(message -> types.add(message.messageType));
        XLDevice box = XZBDeviceManager.getInstance().getCurrentDevice();
        // Marking a failed status request first makes the next heartbeat a return to online rather
        // than an unchanged state.
        XZBDeviceHeartbeat.getInstance().onBoxStatusRequestFailed(box);
        XZBDeviceHeartbeat.getInstance().sendHeartbeat(box);
        ImageView icon = main.findViewById(R.id.bottom_btn_middle_icon);
        boolean online = await(() -> types.contains(4) && icon.isShown()
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_mainview_normal);
        // The collected types go into the failure message, so a run that never saw type 4 shows
        // what did arrive.
        assertTrue("message types " + types, online);
    }
}
