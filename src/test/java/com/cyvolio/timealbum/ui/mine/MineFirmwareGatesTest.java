/*
 * Opens the settings screen and waits for the speed-up row to become visible. It then opens the
 * more-settings screen and waits for the Samba row. The DLNA and scan rows are then checked
 * without a wait of their own.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.my_page.MyPageSettingsActivity;

import org.junit.Test;

/** The box's firmware passes the settings' version gates: the speed-up, DLNA, scan and Samba rows show. */
public class MineFirmwareGatesTest extends MineEnv {

    @Test
    public void gatedSettingsShow() throws Exception {
        MyPageSettingsActivity settings = open(MyPageSettingsActivity.class, new Intent());
        // await idles the main looper in 50 ms steps, so replies from the box can update the row's
        // visibility before the check.
        assertTrue(await(() -> settings.findViewById(R.id.rl_kuainiao).getVisibility() == View.VISIBLE));
        MineSettingActivity more = open(MineSettingActivity.class, new Intent());
        assertTrue(await(() -> more.findViewById(R.id.layout_samba_setting).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout_dlna_setting).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.layout_scandisk_setting).getVisibility());
    }
}
