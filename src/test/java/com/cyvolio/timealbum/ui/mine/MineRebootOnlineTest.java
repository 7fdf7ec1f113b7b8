/*
 * Confirms a reboot on the box page and waits until the page records a reboot serial number. It
 * then moves the main looper's clock forward and expects the 重启成功 text and an online current
 * device.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.moviebar.R;

import java.time.Duration;

import org.junit.Test;

/** Box page: once the reboot is judged a success, the box counts as online. */
public class MineRebootOnlineTest extends MineEnv {

    @Test
    public void rebootedBoxStaysOnline() throws Exception {
        MineMoreFeatureActivity page = open(MineMoreFeatureActivity.class, new Intent());
        page.findViewById(R.id.more_feature_reboot).performClick();
        tapDialog(text(R.string.confirm));
        await("the reboot is accepted", () -> page.rebootSerialNumber != null);
        // idleFor advances Robolectric's paused main looper by 121 seconds and runs every message
        // that falls due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertNotNull(find(null, "重启成功"));
        assertTrue(currentDevice().isOnline());
    }
}
