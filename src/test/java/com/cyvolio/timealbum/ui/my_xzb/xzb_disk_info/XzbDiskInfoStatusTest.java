package com.cyvolio.timealbum.ui.my_xzb.xzb_disk_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.my_xzb.MyXzbActivity;

import org.junit.Test;

/**
 * Job: 我的设备 → 基本信息 right after sign-in (the row waits for the box's heartbeat answer): the
 * box on the phone's Wi-Fi shows online with the Wi-Fi's name, the disks' own status apart.
 */
public class XzbDiskInfoStatusTest extends MineEnv {

    @Test
    public void showsTheBoxOnlineOnThePhonesWifi() throws Exception {
        MyXzbActivity page = open(MyXzbActivity.class, new Intent());
        assertTrue(page.findViewById(R.id.rl_xzb_info).performClick());
        Activity info = follow(page);
        assertTrue(info instanceof XzbDiskInfoActivity);
        assertEquals("在线（home）", ((TextView) info.findViewById(R.id.disk_info_status)).getText().toString());
    }
}
