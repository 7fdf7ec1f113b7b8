/*
 * Opens the remote-download admin page with a user id, a user name and the bound box's pid. It
 * waits for the bind-permission switch to read checked, as the cloud has it, then turns the switch
 * off. The cloud's bindAuth must reach 1 and the switch must stay off. Other tests in the package
 * use cloudBox to read the same cloud record.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.remotedownload.MineRemoteDownloadAdminActivity;
import com.kyleduo.switchbutton.SwitchButton;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import standin.CloudState;
import standin.StandIns;

/** The remote-download admin page shows the bind permission; its switch changes it in the cloud. */
public class MineAdminTest extends MineEnv {

    /** The cloud stand-in's record of the bound box (its list is the stand-in package's). */
    @SuppressWarnings("unchecked")
    static CloudState.Box cloudBox() {
        // CloudState's boxes field is private, so it is read by reflection and its first entry
        // returned. A missing field becomes an AssertionError; an empty list throws
        // IndexOutOfBoundsException.
        try {
            Field boxes = CloudState.class.getDeclaredField("boxes");
            boxes.setAccessible(true);
            return ((List<CloudState.Box>) boxes.get(StandIns.cloud().state())).get(0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void adminBindPermission() throws Exception {
        Intent intent = new Intent().putExtra(MineRemoteDownloadAdminActivity.EXTRA_USER_ID, "100001")
                .putExtra(MineRemoteDownloadAdminActivity.EXTRA_USER_NAME, "tester")
                .putExtra(MineRemoteDownloadAdminActivity.EXTRA_PEER_ID, cloudBox().pid);
        MineRemoteDownloadAdminActivity page = open(MineRemoteDownloadAdminActivity.class, intent);
        SwitchButton permit = page.findViewById(R.id.sb_bind_permit);
        // await's result is asserted, so the test fails if the switch never turns checked.
        assertTrue("open to others, as the cloud says", await(permit::isChecked));
        permit.setChecked(false);
        // Turning the switch off must reach the cloud as a bindAuth of 1, and the switch must not
        // spring back on.
        assertTrue(await(() -> cloudBox().bindAuth == 1));
        assertFalse(permit.isChecked());
    }
}
