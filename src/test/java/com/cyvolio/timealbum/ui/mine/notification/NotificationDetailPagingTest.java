/*
 * Adds 21 notices to group 2 and opens its detail page. It scrolls to the last row to load the
 * second page and waits for 23 items. The list must then stay visible for the whole final wait.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.ui.mine.MineEnv;
import com.cyvolio.timealbum.ui.mine.notification.detail.NotificationDetailMessageActivity;

import org.junit.Test;

/** 影吧消息's details: a group of two pages loads its second at the list's end, then asks no more (no 暂无通知). */
public class NotificationDetailPagingTest extends MineEnv {

    @Test
    public void groupPagesToItsEnd() throws Exception {
        addGroupNotices("page", 21);
        NotificationDetailMessageActivity detail = open(NotificationDetailMessageActivity.class,
                new Intent().putExtra("KEY_GROUP_TYPE", "2"));
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        await("the first page and its footer row", () -> list.getAdapter().getItemCount() >= 21);
        // Scrolling to the last index is what asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("the second page, the group's last", () -> list.getAdapter().getItemCount() == 23);
        // await must come back false, meaning the list never leaves VISIBLE during the wait.
        assertFalse("no third page is asked, whose empty answer would show 暂无通知",
                await(() -> list.getVisibility() != View.VISIBLE));
    }
}
