/*
 * Applies the module's results to the detail activity: which screen state it shows, which messages
 * the adapter appends, whether paging stays on, and how the title bar and toolbar leave check
 * mode. It reaches the activity's adapter, title bar and toolbar fields directly, so those must
 * exist before any result arrives.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.net.response.message.v2.NotificationDetailResponse;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;

import java.util.List;

class ActivityDetailCallback implements NotificationDetailCallback {
    final NotificationDetailMessageActivity activity;
    ActivityDetailCallback(NotificationDetailMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void showLoading() {
        activity.showState(1);
    }

    @Override
    public void onFirstPageResult(int status, NotificationDetailResponse response, boolean more) {
        // Any non-zero status, such as the -1 sent on a stream error, selects state 4 without
        // reading the response.
        if(status!=0){
            activity.showState(4);
        }else{
            if(response==null || response.getCodeValue()==204 || response.getTotal_num()==0){//没有消息，显示空视图
                activity.showState(2);
                return;
            }

            List<NotificationDetailResponse.DataBean> data = response.getData();
            // A response that passes the total check can still carry a null or empty list, which
            // also falls back to state 2.
            if(data==null || data.isEmpty()){
                activity.showState(2);
            }else{
                // Messages are appended before state 3 is shown, so the list already holds data
                // when it appears.
                activity.appendMessages(data, more);
                activity.showState(3);
            }
        }
    }

    @Override
    public void onLoadMoreComplete() {

    }

    @Override
    public void onLoadMoreResult(int status, NotificationDetailResponse response, boolean more) {
        // A failed load-more keeps the messages already shown and ends that page, so a later
        // scroll asks again.
        if(status!=0){
            activity.stopLoadingMore();
        }else{
            List<NotificationDetailResponse.DataBean> data = response.getData();
            if(data==null || data.isEmpty()){
                activity.setLoadingMore(false);
            }else{
                activity.appendMessages(data, more);
                activity.setLoadingMore(more);
            }
        }
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onRefreshResult(int state, NotificationDetailResponse response, boolean more) {
        // Only state 0 appends; a failed refresh leaves the list unchanged.
        if(state==0){
            List<NotificationDetailResponse.DataBean> data = response.getData();
            if(data!=null && !data.isEmpty()){
                activity.appendMessages(data, more);
            }
        }
    }

    @Override
    public void showLoadingState(boolean visible) {
    }

    @Override
    public void onReadResult(int status, ReadNotificationResponse response, boolean silent) {
        if(status==0) {
            if (!silent) {
                activity.showToast(R.string.mine_notification_action_have_read);
            }
            // Success clears the checks before leaving edit mode; the failure branch below leaves
            // edit mode but keeps them.
            activity.adapter.setAllChecked(false);
            activity.adapter.setEditMode(false);
            activity.titleBarView.getTitleText().setText(R.string.mine_notification_title);
            activity.toolBarView.setVisibility(View.GONE);
            // Whether paging stays on follows the adapter's remaining unread items, not a server
            // total.
            activity.setLoadingMore(activity.adapter.hasUnread());
        }else {
            // Silent reads, as sent when a single item is tapped, show nothing on failure, and
            // neither does a null response.
            if(!silent && response!=null) {
                activity.showMessage(response.getMessage());
            }
            activity.adapter.setEditMode(false);
            activity.titleBarView.getTitleText().setText(R.string.mine_notification_title);
            activity.toolBarView.setVisibility(View.GONE);
            activity.setLoadingMore(activity.adapter.hasUnread());
        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onReadAllResult(int status, ReadNotificationResponse response) {
        if(status==0){
            activity.showToast(R.string.mine_notification_action_have_read);
            activity.setLoadingMore(false);
            // Items are marked read locally and the whole list is redrawn, with no new fetch.
            activity.adapter.markAllRead();
            activity.adapter.notifyDataSetChanged();
        }else{
            if(response!=null) {
                activity.showMessage(response.getMessage());
            }
        }
    }
}
