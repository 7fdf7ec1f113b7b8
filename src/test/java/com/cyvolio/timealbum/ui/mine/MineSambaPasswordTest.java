/*
 * Presses save with an empty password field and expects the 密码不能为空 toast, with no Samba password
 * on the box (smbpwd 0). It then types abc123, saves again, and waits for the success toast and
 * smbpwd 1.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.samba.SambaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Samba page refuses an empty password and sets a typed one on the box. */
public class MineSambaPasswordTest extends MineEnv {

    @Test
    public void sambaPasswordReachesTheBox() throws Exception {
        SambaActivity samba = open(SambaActivity.class, new Intent().putExtra("samba_status", 1));
        samba.findViewById(R.id.btn_save_samba_pwd).performClick();
        // This is asserted without a wait, because the empty-field check answers before any
        // request is made.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // smbpwd 0 shows that the refused save sent nothing to the box.
        assertTrue(sysinfo(), sysinfo().contains("\"smbpwd\":0"));
        ((EditText) samba.findViewById(R.id.et_samba_pwd)).setText("abc123");
        samba.findViewById(R.id.btn_save_samba_pwd).performClick();
        // String.valueOf keeps the comparison from failing on a null while no toast has appeared
        // yet.
        assertTrue(await(() -> "密码设置成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(sysinfo(), sysinfo().contains("\"smbpwd\":1"));
    }
}
