/*
 * Opens the device screen and waits for the disk line. It rebuilds the expected text from the
 * box's sysinfo JSON with the same FileSizeUtil formatting at one decimal, so the check follows
 * whatever sizes the box reports.
 */
package com.cyvolio.timealbum.ui.my_xzb;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.library.utils.FileSizeUtil;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.json.JSONObject;
import org.junit.Test;

/** 我的设备: the disk use shows the space the box reports used, out of its total. */
public class MyXzbDiskUseTest extends MineEnv {

    @Test
    public void diskUseShowsTheSpaceTheBoxReportsUsed() throws Exception {
        MyXzbActivity page = open(MyXzbActivity.class, new Intent());
        TextView disk = page.findViewById(R.id.tv_disk_room);
        await("disk use", () -> disk.getText().toString().startsWith("已用"));
        JSONObject info = new JSONObject(sysinfo());
        String used = FileSizeUtil.formatSize(info.getLong("usedsize"), 1).getText();
        String total = FileSizeUtil.formatSize(info.getLong("totalsize"), 1).getText();
        // The expected form is "已用 used/total", with one space after 已用 and none around the slash.
        assertEquals("已用 " + used + "/" + total, disk.getText().toString());
    }
}
