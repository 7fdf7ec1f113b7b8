/*
 * Opens the Samba page with Samba on and takes the box offline through StandIns. It then unchecks
 * the switch and waits for 请求失败. The switch must be checked again afterwards, matching the box,
 * which never received the change.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.samba.SambaActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;

import standin.StandIns;

/** Turning Samba off while the box is off the network fails, and the switch keeps showing it on. */
public class MineSambaFailedSwitchTest extends MineEnv {

    @Test
    public void failedSwitchShowsTheBoxState() throws Exception {
        SambaActivity samba = open(SambaActivity.class, new Intent().putExtra("samba_status", 1));
        TextView sambaText = samba.findViewById(R.id.tv_samba_tips);
        await("samba on", () -> "已开启".equals(sambaText.getText().toString()));
        // Going offline only after 已开启 shows keeps the first status read successful, so only the
        // write fails.
        StandIns.box().setOnline(false);
        SwitchButton sambaSwitch = samba.findViewById(R.id.sb_samba);
        sambaSwitch.setChecked(false);
        await("the failed request", () -> "请求失败".equals(sambaText.getText().toString()));
        // setChecked(false) unchecked the switch, so the page must have set it back after the
        // failure.
        assertTrue(sambaSwitch.isChecked());
    }
}
