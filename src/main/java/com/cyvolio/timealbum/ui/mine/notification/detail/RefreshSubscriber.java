/*
 * Receives a refreshed list and forwards it to the module callback with a more flag; unlike the
 * paging subscribers, it changes no module counters.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.timealbum.net.response.message.v2.NotificationDetailResponse;

import java.util.List;

import rx.Subscriber;

class RefreshSubscriber extends Subscriber<NotificationDetailResponse> {

    final NotificationDetailMessageModule module;
    RefreshSubscriber(NotificationDetailMessageModule module) {
        this.module = module;
    }

    @Override
    public void onNext(NotificationDetailResponse notificationDetailResponse) {
        onRefreshResponse(notificationDetailResponse);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        module.callback.onRefreshResult(-1, null, false);
    }

    public void onRefreshResponse(NotificationDetailResponse notificationDetailResponse) {
        boolean hasMore = false;
        if (notificationDetailResponse.getCodeValue() == 0) {
            int total = notificationDetailResponse.getTotal_num();
            List<NotificationDetailResponse.DataBean> data = notificationDetailResponse.getData();
            if (data != null) {
                int size = data.size();
                // More is judged against this response alone: a total of 30 with 20 items gives
                // true, and 20 of 20 gives false.
                hasMore = total > size;
            }
        }
        // The status is the response code itself, so only code 0 lets ActivityDetailCallback
        // append the items; stream errors send -1.
        module.callback.onRefreshResult(notificationDetailResponse.getCodeValue(), notificationDetailResponse, hasMore);
    }
}
