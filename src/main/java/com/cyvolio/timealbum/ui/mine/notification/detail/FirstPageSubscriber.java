/*
 * Receives the first page of a group's notifications, updates the module's paging counters, and
 * reports the page to the module's callback.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.timealbum.net.response.message.v2.NotificationDetailResponse;

import java.util.List;

import rx.Subscriber;

class FirstPageSubscriber extends Subscriber<NotificationDetailResponse> {

    final NotificationDetailMessageModule module;
    FirstPageSubscriber(NotificationDetailMessageModule module) {
        this.module = module;
    }
    @Override
    public void onNext(NotificationDetailResponse notificationDetailResponse) {
        onFirstPageResponse(notificationDetailResponse);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A stream error becomes status -1 with no response, which ActivityDetailCallback turns
        // into state 4.
        module.callback.onFirstPageResult(-1, (NotificationDetailResponse) null, false);
    }

    public void onFirstPageResponse(NotificationDetailResponse notificationDetailResponse) {
        boolean hasMore = false;
        if (notificationDetailResponse.getCodeValue() == 0) {
            int total = notificationDetailResponse.getTotal_num();
            List<NotificationDetailResponse.DataBean> data = notificationDetailResponse.getData();
            if (data != null) {
                int size = data.size();
                // The running count of loaded items restarts at this page's size, and load-more
                // adds onto it from here.
                module.refreshPageSize = size;
                module.currentPage++;
            }
            // Compared with the module's page size, not the items received: with a page size of
            // 20, a total of 35 reports more.
            hasMore = total > module.pageSize;
        }

        // Status is 0 whenever a response arrives; a non-zero code only leaves hasMore false.
        module.callback.onFirstPageResult(0, notificationDetailResponse, hasMore);
    }
}
