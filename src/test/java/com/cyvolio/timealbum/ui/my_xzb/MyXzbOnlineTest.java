package com.cyvolio.timealbum.ui.my_xzb;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;

/** 我的设备 right after sign-in: the box online with its name and disk use, the rows labelled. */
public class MyXzbOnlineTest extends MineEnv {

    @Test
    public void showsTheBoxOnlineWithNameAndDiskUseRightAfterSignIn() {
        MyXzbActivity page = open(MyXzbActivity.class, new Intent());
        TextView disk = page.findViewById(R.id.tv_disk_room);
        // well inside the heartbeat's 30-s round
        await("disk use", () -> disk.getText().toString().startsWith("已用"));
        assertEquals("我的下载盒", ((TextView) page.findViewById(R.id.tv_xzb_name_content)).getText().toString());
        assertEquals("重启", ((TextView) page.findViewById(R.id.rl_reboot)).getText().toString());
    }
}
