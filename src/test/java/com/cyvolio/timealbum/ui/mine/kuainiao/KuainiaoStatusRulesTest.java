/*
 * Builds the speed-up settings page directly and passes handleStatusResponse hand-built responses.
 * Each case checks the status text, whether the switch is enabled, and whether a dialog appears.
 * The cases run on one page in a fixed order: errno 0 with support, errno 0 without support,
 * 20100004, -2, then 7. Later assertions therefore see whatever state the earlier cases left.
 */
package com.cyvolio.timealbum.ui.mine.kuainiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** How the speed-up page reads the box's answer: errno and support decide the text and the switch. */
@RunWith(RobolectricTestRunner.class)
public class KuainiaoStatusRulesTest {

    /**
     * Fills the three fields the page reads: the arguments go to errno, can_speedup and
     * is_speed_up, in that order.
     */
    private static KuainiaoStatusResponse response(int errno, int canSpeedup, int speedUp) {
        KuainiaoStatusResponse response = new KuainiaoStatusResponse();
        response.setErrno(errno);
        response.setCan_speedup(canSpeedup);
        response.setIs_speed_up(speedUp);
        return response;
    }

    @Test
    public void statusRules() {
        KuainiaoSettingsAcivity page = Robolectric.buildActivity(KuainiaoSettingsAcivity.class).setup().get();
        TextView status = page.findViewById(R.id.tv_kuainiao_status);
        // Before any response, with no box, the page already shows the query failure text.
        assertEquals("no box", page.getString(R.string.kuainiao_cache_status_query_fail), status.getText().toString());

        // errno 0 with can_speedup 1 and is_speed_up 1 gives the on text and an enabled switch.
        page.handleStatusResponse(response(0, 1, 1));
        assertEquals(page.getString(R.string.kuainiao_cache_status_query_success_on), status.getText().toString());
        assertTrue(page.findViewById(R.id.sb_kuainiao).isEnabled());

        // errno 0 with can_speedup 0 gives the not-supported text and disables the switch.
        page.handleStatusResponse(response(0, 0, 0));
        assertEquals(page.getString(R.string.kuainiao_cache_status_query_success_notsupport), status.getText().toString());
        assertFalse(page.findViewById(R.id.sb_kuainiao).isEnabled());

        // This errno gets its own firmware text, whatever the other two fields hold.
        page.handleStatusResponse(response(20100004, 0, 0));
        assertEquals(page.getString(R.string.kuainiao_cache_status_query_firmware_notsupport), status.getText().toString());

        page.handleStatusResponse(response(-2, 0, 0));
        assertEquals(page.getString(R.string.kuainiao_cache_status_query_fail), status.getText().toString());
        // Null means no alert dialog has appeared on this page so far, including from the earlier
        // cases.
        assertNull("a failed query offers no choices", ShadowAlertDialog.getLatestAlertDialog());

        // errno 7 raises the choices dialog and also sets the not-supported text.
        page.handleStatusResponse(response(7, 0, 0));
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("a refusal offers retry, membership or nothing", choices != null && choices.isShowing());
        assertEquals(page.getString(R.string.kuainiao_cache_status_query_success_notsupport), status.getText().toString());
    }
}
