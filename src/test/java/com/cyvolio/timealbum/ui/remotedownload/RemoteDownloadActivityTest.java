/*
 * Opens the download list and long-presses the first task row to enter edit mode. It then taps
 * that row's checkbox, which leaves no task selected. The title must then read 已选择0项 and the right
 * button must offer 全选. Two taps on the left button leave the screen.
 */
package com.cyvolio.timealbum.ui.remotedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import org.junit.Test;

/** Job: the download list's edit mode: a task checked and unchecked again offers 全选; the back arrow leaves. */
public class RemoteDownloadActivityTest extends MineEnv {

    @Test
    public void uncheckedTaskOffersSelectAllAndBackArrowLeaves() throws Exception {
        RemoteDownloadActivity screen = open(RemoteDownloadActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.task_list);
        await("the task row", () -> list.getChildCount() > list.getHeaderViewsCount());
        // Header views come first, so in the unscrolled list the first task row sits right after
        // them, both as child index and as adapter position.
        int position = list.getHeaderViewsCount();
        View row = list.getChildAt(position);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, 0);
        row.findViewById(R.id.select_checkbox).performClick();

        TitleBarView bar = screen.findViewById(R.id.title_bar);
        assertEquals("已选择0项", bar.getTitleText().getText().toString());
        assertEquals("全选", bar.getRightButton().getText().toString());
        // The first left tap ends edit mode, and the second one finishes the screen.
        bar.getLeftButton().performClick();
        bar.getLeftButton().performClick();
        assertTrue(screen.isFinishing());
    }
}
