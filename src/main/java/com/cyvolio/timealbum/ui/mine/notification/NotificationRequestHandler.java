/*
 * Applies notification request results to NotificationMessageActivity. After the first page it
 * picks the screen state, on later loads it appends or sets items, and after read requests it
 * resets edit mode and the right button. It reads and writes the activity's adapter, title bar and
 * toolbar directly, so these must exist before any callback arrives. Several start callbacks are
 * left empty.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;

import java.util.List;

class NotificationRequestHandler implements NotificationRequestCallback {
    final NotificationMessageActivity activity;

    NotificationRequestHandler(NotificationMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoadingState() {
        activity.showState(1);
    }

    @Override
    public void onFirstPageLoaded(int code, NotificationResponse response, boolean hasMore) {
        // Code -1 from a stream error gives state 4. A null response, server code 204 or a zero
        // total gives state 2 before the data is read.
        if (code != 0) {
            activity.showState(4);
            return;
        }
        if (response == null || response.getCodeValue() == 204 || response.getTotal_num() == 0) {
            activity.showState(2);
            return;
        }

        List<NotificationResponse.DataBean> data = response.getData();
        // A non-zero total with an empty list also gives state 2, so state 3 follows only after
        // items have been appended.
        if (data == null || data.isEmpty()) {
            activity.showState(2);
            return;
        }

        activity.appendData(data, hasMore);
        activity.showState(3);
    }

    @Override
    public void onLoadMoreStart() {
    }

    @Override
    public void onLoadMoreLoaded(int code, NotificationResponse response, boolean hasMore) {
        // A failed or empty page only finishes the load-more. A filled page goes through setData,
        // not appendData, and load-more visibility then follows hasMore.
        if (code != 0) {
            activity.finishLoadMore();
        } else {
            List<NotificationResponse.DataBean> data = response.getData();
            if (data != null && !data.isEmpty()) {
                activity.setData(data, hasMore);
                activity.setLoadMoreVisible(hasMore);
            } else {
                activity.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onCountLoaded(int code, NotificationResponse response, boolean hasMore) {
        // Errors and empty results are dropped with no change. Otherwise the items are appended as
        // for a first page, but the screen state stays as it is.
        if (code != 0) return;
        List<NotificationResponse.DataBean> data = response.getData();
        if (data == null || data.isEmpty()) return;
        activity.appendData(data, hasMore);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onReadAllFinished(int code, ReadNotificationResponse response) {
        // On failure the server message is shown only when a response exists. Edit mode, title,
        // toolbar and right button are then reset the same way as on success.
        if (code != 0) {
            if (response != null)
                activity.showMessage(response.getMessage());

            activity.adapter.setEditMode(false);
            activity.titleBarView.getTitleText().setText(R.string.mine_notification_title);
            activity.toolBarView.setVisibility(View.GONE);
            activity.setRightButtonVisible(activity.adapter.hasUnread());
        } else {
            // Selected ids of type 1 are marked read one by one before markAllRead marks every
            // item read, as the read-all request covers them all.
            String[] ids = activity.adapter.getSelectedIds(1);
            for (String onId : ids) {
                activity.adapter.markSystemNoticeRead(onId);
            }
            activity.showToast(R.string.mine_notification_action_have_read);
            activity.adapter.markAllRead();
            activity.adapter.setEditMode(false);
            activity.titleBarView.getTitleText().setText(R.string.mine_notification_title);
            activity.toolBarView.setVisibility(View.GONE);
            activity.setRightButtonVisible(activity.adapter.hasUnread());
        }
    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onReadOneFinished(int code, ReadNotificationResponse response) {
        // A stream error arrives as code -1 with a null response, so it shows no message.
        if (code == 0) {
            activity.showToast(R.string.mine_notification_action_have_read);
            // Read-all (outside edit mode) marks every item read, a read of selected items only
            // those; the button stays visible only while unread items remain.
            if (activity.adapter.isEditMode()) {
                activity.adapter.markSelectedAsRead();
            } else {
                activity.adapter.markAllRead();
            }
            activity.setRightButtonVisible(activity.adapter.hasUnread());
            activity.adapter.notifyDataSetChanged();
        } else if (response != null)
            activity.showMessage(response.getMessage());
    }

}
