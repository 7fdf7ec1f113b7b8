/*
 * Opens the settings screen and follows the download-settings row to the page it starts. It raises
 * the parallel task count from 3 to 5 with two taps and leaves with back. The saved value is read
 * from CloudState's private boxes list through reflection.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.mine.MineSettingActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import standin.CloudState;
import standin.StandIns;

/** 设置 → 远程下载设置 for the box's admin: parallel tasks 3 → 5 are saved on the box's download service. */
public class AdminDownloadSettingsTest extends MineEnv {

    @SuppressWarnings("unchecked")
    private static int maxRunTasks() throws Exception {
        // Reflection reaches the private boxes field; the settings of the first box in that list
        // are read.
        Field boxes = CloudState.class.getDeclaredField("boxes");
        boxes.setAccessible(true);
        // Synchronizing on the state object orders this read with any code that changes the boxes
        // while holding the same lock.
        synchronized (StandIns.cloud().state()) {
            return ((List<CloudState.Box>) boxes.get(StandIns.cloud().state())).get(0).settings.maxRunTaskNumber;
        }
    }

    @Test
    public void adminSavesParallelTasks() throws Exception {
        MineSettingActivity settings = open(MineSettingActivity.class, new Intent());
        settings.findViewById(R.id.layout_download_settings).performClick();
        await("the download settings screen", () -> org.robolectric.Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        Activity page = follow(settings);
        // The page must receive the signed-in user's id as its userId extra.
        assertEquals(LoginHelper.getInstance().getUserInfo().getUserId(), page.getIntent().getStringExtra("userId"));
        TextView count = page.findViewById(R.id.tv_TaskCount);
        // 3 is the box's starting value. Waiting for it makes sure the taps act on the loaded
        // settings, not on a default shown before they arrive.
        await("the box's settings", () -> "3".equals(count.getText().toString()));
        page.findViewById(R.id.btn_addTaskCount).performClick();
        page.findViewById(R.id.btn_addTaskCount).performClick();
        // The new value is expected on the box only after leaving the page, so the back press is
        // what triggers the save.
        page.onBackPressed();
        await("saved on the box", () -> {
            try {
                return maxRunTasks() == 5;
            } catch (Exception e) {
                // Wraps reflection failures in AssertionError so the polling lambda throws no
                // checked exception.
                throw new AssertionError(e);
            }
        });
    }
}
