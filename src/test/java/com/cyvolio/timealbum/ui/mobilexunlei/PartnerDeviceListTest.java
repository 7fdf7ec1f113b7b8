package com.cyvolio.timealbum.ui.mobilexunlei;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The partner app opens the phone-assistant screen with its session: the box is listed, not left loading. */
public class PartnerDeviceListTest extends MineEnv {

    @Test
    public void partnerLaunchListsTheBox() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileDeviceActivity.class)
                .putExtra("userid", LoginHelper.getInstance().getUserInfo().getUserId())
                .putExtra("username", "tester")
                .putExtra("sessionid", LoginHelper.getInstance().getUserInfo().getSessionId())
                .putExtra("businesstype", 42);
        MobileDeviceActivity page = open(MobileDeviceActivity.class, intent);
        // the account's one box, online: the screen goes on to its tasks
        await("the box's task list", () -> page.findViewById(R.id.download_part).getVisibility() == View.VISIBLE);
        assertEquals(BOX_ID, currentDevice().getSerialNumber());
        await("the box's task", () -> find(page.getWindow().getDecorView(), "开源系统镜像.iso") != null);
    }
}
