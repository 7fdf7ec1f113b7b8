package com.cyvolio.timealbum.ui.my_xzb;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.time.Duration;

import org.junit.Test;

/** 我的设备 → 重启: the reboot ends with success once the box answers again, long before the 120-s timeout. */
public class MyXzbRebootTest extends MineEnv {

    @Test
    public void rebootEndsWhenTheBoxIsBack() {
        MyXzbActivity page = open(MyXzbActivity.class, new Intent());
        await("box online", () -> currentDevice().isSpecialDevice());
        page.findViewById(R.id.rl_reboot).performClick();
        tapDialog(text(R.string.str_rebootaskdialog_yes));
        // the presenter asks for the device list 10 s after the box took the reboot; its timeout is at 120 s
        for (int i = 0; i < 100 && find(null, "重启成功") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            sleep();
        }
        assertNotNull("重启成功 within 50 s", find(null, "重启成功"));
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
