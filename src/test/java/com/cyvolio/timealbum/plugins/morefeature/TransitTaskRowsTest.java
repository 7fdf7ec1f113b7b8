/*
 * Starts the transfer screen the way the main screen's middle button does, through
 * MoreFeatureActivity.startWithTarget from a bare TABaseActivity. It then follows to the screen
 * that was started and waits for the task row named 开源系统镜像.iso. Next it checks the layout: the
 * pager must be taller than half the transit fragment's view, and the bottom operation bar must be
 * gone. Finally it clicks the row through its enclosing ListView and expects a
 * RemoteDownloadTaskDetailActivity to start. awaitDiskConnected runs before anything else, so the
 * screen opens with the disk already connected.
 */
package com.cyvolio.timealbum.plugins.morefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.remotedownload.RemoteDownloadTaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The transfer centre (the main screen's middle button) shows the box's task rows and opens a task's detail. */
public class TransitTaskRowsTest extends MineEnv {

    @Test
    public void taskRowsShowAndOpenTheirDetail() throws Exception {
        awaitDiskConnected();
        // as the main screen's middle button starts it
        TABaseActivity main = Robolectric.buildActivity(TABaseActivity.class).setup().get();
        MoreFeatureActivity.startWithTarget(main, false, 0, 0);
        MoreFeatureActivity screen = (MoreFeatureActivity) follow(main);
        await("the task row", () -> find(screen.getWindow().getDecorView(), "开源系统镜像.iso") != null);

        View pager = screen.findViewById(R.id.cp_sub);
        View transit = screen.transitFragment.getView();
        // The message reports both heights on failure. For example, with a transit view 1000 high,
        // the pager must be at least 501.
        assertTrue("pager " + pager.getHeight() + " of " + transit.getHeight(), pager.getHeight() > transit.getHeight() / 2);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom_operate).getVisibility());

        View row = find(screen.getWindow().getDecorView(), "开源系统镜像.iso");
        // find returns the text view inside a row. getPositionForView needs the ListView's direct
        // child, so this climbs parents until the parent is the ListView.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        // Passes the row, its adapter position and its item id, which are the same arguments a
        // real tap hands the item-click listener.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Read from the screen's own shadow, so only a start made by MoreFeatureActivity counts.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        assertEquals(RemoteDownloadTaskDetailActivity.class.getName(), opened.getComponent().getClassName());
    }
}
