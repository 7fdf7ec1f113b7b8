/*
 * Receives each further page, grows the module's count of loaded items and its page counter, and
 * reports the page to the module callback.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.timealbum.net.response.message.v2.NotificationDetailResponse;

import java.util.List;

import rx.Subscriber;

class LoadMoreSubscriber extends Subscriber<NotificationDetailResponse> {
    final NotificationDetailMessageModule module;
    LoadMoreSubscriber(NotificationDetailMessageModule module) {
        this.module = module;
    }
    @Override
    public void onNext(NotificationDetailResponse notificationDetailResponse) {
        onLoadMoreResponse(notificationDetailResponse);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        module.callback.onLoadMoreResult(-1, null, false);
    }

    public void onLoadMoreResponse(NotificationDetailResponse notificationDetailResponse) {
        boolean hasMore = false;
        if (notificationDetailResponse.getCodeValue() == 0) {
            int total = notificationDetailResponse.getTotal_num();
            List<NotificationDetailResponse.DataBean> data = notificationDetailResponse.getData();
            if (data != null) {
                int size = data.size();
                module.refreshPageSize += size;
                // More remains while the server total exceeds everything loaded so far: with a
                // total of 45, 20 plus 20 gives 40 and true; a further 5 gives 45 and false.
                hasMore = total > module.refreshPageSize;
                module.currentPage++;
            }
        }
        // Status 0 is sent for any delivered response; a non-zero code only leaves hasMore false.
        module.callback.onLoadMoreResult(0, notificationDetailResponse, hasMore);
    }
}
