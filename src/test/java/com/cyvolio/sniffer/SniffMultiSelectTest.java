/*
 * Gets one page's three links through SniffProxyDialogTest.sniffed and then works the select bar.
 * 多选 enters select mode, 全选 ticks every row, and tapping row 0's select button unticks it again.
 * The send therefore creates box tasks for rows 1 and 2 only. Afterwards select mode ends and row
 * 0 shows its download button again.
 */
package com.cyvolio.sniffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;

import org.junit.Test;

/** The sniffer dialog's bar picks several results (多选, 全选, a row unticked) and sends them together. */
public class SniffMultiSelectTest extends MineEnv {

    @Test
    public void twoPickedResultsGoToTheBoxTogether() {
        ListView[] list = new ListView[1];
        SniffResultAdapter adapter = SniffProxyDialogTest.sniffed(list);
        View panel = (View) list[0].getParent();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_sniffer_select).getVisibility());
        panel.findViewById(R.id.tv_sniffer_select).performClick();
        panel.findViewById(R.id.tv_sniffer_select_all).performClick();
        adapter.getView(0, null, list[0]).findViewById(R.id.select_btn).performClick();
        panel.findViewById(R.id.tv_sniffer_create_checked).performClick();
        tapDialog("加入放映机");
        // createdUrls reaching 2 marks both sends as done before the box is checked.
        await("both tasks", () -> adapter.createdUrls.size() == 2);
        assertNull(task(adapter.getItem(0).downloadUrl));
        assertNotNull(task(adapter.getItem(1).downloadUrl));
        assertNotNull(task(adapter.getItem(2).downloadUrl));
        assertFalse(adapter.isSelectMode());
        assertEquals(View.VISIBLE, adapter.getView(0, null, list[0]).findViewById(R.id.download_btn).getVisibility());
    }
}
