/*
 * Handles a tap on a message: marks it read in the list, tells the server only if it was unread,
 * then opens its link in the web page activity.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.timealbum.net.response.message.v2.NotificationDetailResponse;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageActivity;
import com.cyvolio.timealbum.plugins.videoplugin.CinemaWebPageFragment;

class DetailItemClickListener implements NotificationDetailMessageAdapter.ItemClickCallback {
    final NotificationDetailMessageActivity activity;
    DetailItemClickListener(NotificationDetailMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClicked(int position) {
        NotificationDetailResponse.DataBean bean = activity.adapter.getItem(position);
        // Read state is captured before it is overwritten, so an already-read item sends no
        // request.
        boolean unread = bean.getRead_flag()==0;
        bean.setRead_flag(1);
        activity.adapter.notifyDataSetChanged();
        if(unread){
            // Sent as silent, so no toast on success and no message on failure.
            activity.controller.readMessages(true,bean.getId());
        }
        CinemaWebPageActivity.start(activity,bean.getLink()+"?from=mobile","",CinemaWebPageFragment.PAGE_SOURCE_COMMON);
    }
}
