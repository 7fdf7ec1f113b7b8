/*
 * Walks the notification flow end to end. The list screen loads, a user group is opened through
 * NotificationItemClickListener, and the detail screen built from the resulting intent shows the
 * group's notices. The detail screen's title-bar right button then marks them read. A fresh list
 * activity must afterwards report zero unread for that group. list() waits until at least one user
 * group appears, and userGroup() finds its position.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.view.TitleBarView;

import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;
import com.cyvolio.timealbum.ui.mine.notification.detail.NotificationDetailMessageActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.cyvolio.timealbum.ui.mine.MineEnv;
import org.robolectric.shadows.ShadowToast;

/** The notifications screen: its list, opening a group's detail, and marking the group read. */
public class NotificationScreensTest extends MineEnv {

    private static NotificationMessageActivity list() throws InterruptedException {
        NotificationMessageActivity list = Robolectric.buildActivity(NotificationMessageActivity.class).setup().get();
        // The failure message carries the row count and the latest toast, which tells a failed
        // load apart from one that returned only system groups.
        assertTrue("the list loads: " + list.adapter.getItemCount() + " rows, toast " + ShadowToast.getTextOfLatestToast(),
                await(() -> userGroup(list) >= 0));
        return list;
    }

    /** Position of the first user (non-system) group in the list, or -1. */
    private static int userGroup(NotificationMessageActivity list) {
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            NotificationResponse.DataBean item = list.adapter.getMessage(i);
            // Null rows are skipped. A sys_notice_flag of 0 marks a user group; any other value
            // marks a system one.
            if (item != null && item.getSys_notice_flag() == 0) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void listDetailAndRead() throws Exception {
        NotificationMessageActivity list = list();
        int position = userGroup(list);
        NotificationResponse.DataBean group = list.adapter.getMessage(position);
        assertTrue("the seed group has unread notices", group.getNot_read_count() > 0);

        // Calls the listener directly rather than tapping, so only the intent it builds is under
        // test.
        new NotificationItemClickListener(list).onItemClick(position);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NotificationDetailMessageActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records the started intent without launching it, so the detail screen is
        // built by hand from that intent.
        NotificationDetailMessageActivity detail = Robolectric.buildActivity(NotificationDetailMessageActivity.class, next)
                .setup().get();
        RecyclerView notices = detail.findViewById(R.id.recycler_view);
        assertTrue("the group's notices show", await(() -> notices.getAdapter().getItemCount() >= 2));

        ((TitleBarView) detail.findViewById(R.id.title_bar_view)).getRightButton().performClick();
        String read = detail.getString(R.string.mine_notification_action_have_read);
        // A toast equal to mine_notification_action_have_read is the signal that the read request
        // finished.
        assertTrue(await(() -> read.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // A new list activity loads the groups again, so a zero unread count shows the read was
        // kept beyond the detail screen.
        NotificationMessageActivity again = list();
        assertEquals(0, again.adapter.getMessage(userGroup(again)).getNot_read_count());
    }
}
