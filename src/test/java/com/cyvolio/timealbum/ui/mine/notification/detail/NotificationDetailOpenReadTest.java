/*
 * Opens the detail screen for group 2 and clicks its first notice, which must start unread. It
 * then waits until the cloud's notice list has that id marked read.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyvolio.timealbum.ui.mine.MineEnv;

import java.util.List;

import org.junit.Test;

import standin.CloudState;

/** Opening an unread notice of 影吧消息 tells the cloud that it is read. */
public class NotificationDetailOpenReadTest extends MineEnv {

    @Test
    public void openingUnreadNoticeReadsIt() throws Exception {
        List<CloudState.Notice> notices = cloudNotices();
        NotificationDetailMessageActivity detail = open(NotificationDetailMessageActivity.class,
                new Intent().putExtra("KEY_GROUP_TYPE", "2"));
        await("the group's notices", () -> detail.adapter.getItemCount() >= 2);
        String id = detail.adapter.getItem(0).getId();
        assertEquals(0, detail.adapter.getItem(0).getRead_flag());
        // Uses the adapter's click entry point, so sending the read depends on the click handling
        // rather than on touch dispatch.
        detail.adapter.onItemClicked(0);
        await("the cloud has the notice read", () -> notices.stream().anyMatch(n -> n.id.equals(id) && n.read));
    }
}
