/*
 * Opens the Samba page with Samba on, waits for 已开启, unchecks the switch, and expects 已关闭 and smb
 * 0 in the box's sysinfo. It then does the same on the DLNA page, where switching off shows as
 * ssdp 0 and the switch stays unchecked.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.dlna.DlnaSettingActivity;
import com.cyvolio.timealbum.ui.mine.samba.SambaActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;

/** Turning Samba and DLNA off on their pages turns the box's sharing off. */
public class MineSambaDlnaTest extends MineEnv {

    @Test
    public void sambaAndDlnaSwitches() throws Exception {
        SambaActivity samba = open(SambaActivity.class, new Intent().putExtra("samba_status", 1));
        TextView sambaText = samba.findViewById(R.id.tv_samba_tips);
        // Waiting for the on text first ensures the page has read the box before the switch is
        // changed.
        assertTrue(await(() -> "已开启".equals(sambaText.getText().toString())));
        ((SwitchButton) samba.findViewById(R.id.sb_samba)).setChecked(false);
        assertTrue(await(() -> "已关闭".equals(sambaText.getText().toString())));
        // There is no wait here, so the box's state must already be written by the time the page
        // shows 已关闭.
        assertTrue(sysinfo(), sysinfo().contains("\"smb\":0"));
        DlnaSettingActivity dlna = open(DlnaSettingActivity.class, new Intent().putExtra("dlna_status", 1));
        TextView dlnaText = dlna.findViewById(R.id.tv_dlna_tips);
        assertTrue(await(() -> "已开启".equals(dlnaText.getText().toString())));
        ((SwitchButton) dlna.findViewById(R.id.sb_dlna)).setChecked(false);
        // The DLNA switch maps to the box's ssdp value, which must drop to 0.
        assertTrue(await(() -> sysinfo().contains("\"ssdp\":0")));
        // The switch must still be unchecked after the write, so the page did not flip it back.
        assertFalse(((SwitchButton) dlna.findViewById(R.id.sb_dlna)).isChecked());
    }
}
