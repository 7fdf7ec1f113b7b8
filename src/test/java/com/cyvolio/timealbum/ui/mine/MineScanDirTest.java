/*
 * Opens the settings page and waits until the scan switch is enabled and checked. It then turns
 * the switch off, expects the 设置成功 toast, and reads scandir from the box, which must now be 2.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvolio.moviebar.R;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Turning the 扫描 switch off is a write the box accepts (scandir 2): the page says 设置成功. */
public class MineScanDirTest extends MineEnv {

    @Test
    public void scanOffSaysSuccess() throws Exception {
        MineSettingActivity settings = open(MineSettingActivity.class, new Intent());
        SwitchButton scan = settings.findViewById(R.id.switchbutton_scandisk);
        // The wait needs both conditions, the switch enabled and on, so that unchecking it is a
        // real change.
        await("the read", () -> scan.isEnabled() && scan.isChecked());
        scan.setChecked(false);
        // Any toast ends the wait, and the next line checks which toast it is, so an error toast
        // fails there.
        await("the write", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(box("/dlna.csp?fname=dlna&opt=getvalue&key=scandir").contains("\"value\":\"2\""));
    }
}
