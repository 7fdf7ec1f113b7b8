/*
 * Turns Samba off on the box, confirms a reset from the box page and waits for the reset success
 * dialog. The box's sysinfo must then show smb back at 1, and the cloud's record of the box must
 * have no admin.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvolio.moviebar.R;

import org.junit.Test;

/** Box page: a confirmed reset restores the box's settings and unbinds it in the cloud. */
public class MineResetTest extends MineEnv {

    @Test
    public void resetRestoresTheBox() throws Exception {
        // Switching Samba off first means "smb":1 afterwards can only come from the reset.
        box("/dlna.csp?opt=smb&switch=0");
        MineMoreFeatureActivity page = open(MineMoreFeatureActivity.class, new Intent());
        page.findViewById(R.id.more_feature_reset).performClick();
        tapDialog(text(R.string.str_resetaskdiglog_yes));
        String done = text(R.string.reset_success_dialog_content);
        assertTrue("the success dialog shows", await(() -> find(null, done) != null));
        assertTrue(sysinfo(), sysinfo().contains("\"smb\":1"));
        assertNull(MineAdminTest.cloudBox().admin);
    }
}
