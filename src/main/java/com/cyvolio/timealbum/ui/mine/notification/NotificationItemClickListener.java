/*
 * Item click handler for the notification list. It marks the tapped entry read, updates the right
 * button from the unread state, refreshes the list and then opens a screen for that entry.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;
import com.cyvolio.timealbum.ui.mine.notification.detail.NotificationDetailMessageActivity;

class NotificationItemClickListener implements NotificationMessageAdapter.OnItemClickListener {
    final NotificationMessageActivity activity;

    NotificationItemClickListener(NotificationMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int i) {
        NotificationResponse.DataBean dataBean = activity.adapter.getMessage(i);
        // A sys_notice_flag of 1 marks only this notice, by id, and opens its content text. Any
        // other value marks its whole group type read and opens the detail list for that group.
        if (dataBean.getSys_notice_flag() == 1) {
            activity.adapter.markSystemNoticeRead(dataBean.getId());
            activity.setRightButtonVisible(activity.adapter.hasUnread());
            activity.adapter.notifyDataSetChanged();
            NotificationMessageContentActivity.start(activity, dataBean.getNotice_content());
        } else {
            NotificationMessageAdapter.setGroupTypeRead(activity, dataBean.getNotice_group_type(), true);
            activity.setRightButtonVisible(activity.adapter.hasUnread());
            activity.adapter.notifyDataSetChanged();

            NotificationDetailMessageActivity.start(activity, String.valueOf(dataBean.getNotice_group_type()));
        }
    }
}
