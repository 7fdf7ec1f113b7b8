/*
 * Opens the diagnose page and waits for its start button to become enabled again, which the test
 * takes as the end of the checks. It collects the status line and every result row into one text,
 * which is used as the failure message. It then expects two solutions for 100004 in the loaded
 * config, a ✓ line for 连接下载宝服务器成功, and no ✗ anywhere.
 */
package com.cyvolio.timealbum.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.DiagnoseNewActivity;
import com.cyvolio.timealbum.ui.mine.diagnose.newImpl.DiagnoseServerConfigManager;

import org.junit.Test;

/** Diagnose loads its question config from the cloud and runs its checks against the box. */
public class MineDiagnoseTest extends MineEnv {

    @Test
    public void diagnoseRunsItsChecks() throws Exception {
        DiagnoseNewActivity page = open(DiagnoseNewActivity.class, new Intent());
        // The wait's result is kept rather than asserted at once, so the collected lines can go
        // into the failure message.
        boolean ended = await(() -> page.findViewById(R.id.btn_diagnose_start).isEnabled());
        ListAdapter results = ((ListView) page.findViewById(R.id.lv_diagnose_result)).getAdapter();
        StringBuilder lines = new StringBuilder(((TextView) page.findViewById(R.id.tv_diagnose_status)).getText() + "\n");
        for (int i = 0; i < results.getCount(); i++) {
            // append(Object) uses each item's toString, so the rows show up as their adapter items
            // print.
            lines.append(results.getItem(i)).append('\n');
        }
        assertTrue(lines.toString(), ended);
        assertEquals(2, DiagnoseServerConfigManager.getInstance().getSolutionList(100004).size());
        assertTrue(lines.toString(), lines.indexOf("✓ 连接下载宝服务器成功") >= 0);
        assertTrue(lines.toString(), lines.indexOf("✗") < 0);
    }
}
