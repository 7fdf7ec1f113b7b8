/*
 * Rx subscriber for the first page request. It records how many items arrived, advances the
 * module's page counter and reports to the view through onFirstPageLoaded.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;

import rx.Subscriber;

class FirstPageSubscriber extends Subscriber {
    final NotificationMessageModule module;

    FirstPageSubscriber(NotificationMessageModule module) {
        this.module = module;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((NotificationResponse) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Any stream error reports code -1 with a null response and no more pages.
        module.view.onFirstPageLoaded(-1, null, false);
    }

    public void handleResponse(NotificationResponse notificationResponse) {
        boolean hasMore = false;
        if (notificationResponse.getCodeValue() == 0) {
            int totalSize = notificationResponse.getTotal_num();
            if (notificationResponse.getData() != null) {
                // reloadSize is reset here rather than added to, so a reload restarts the running
                // count that LoadMoreSubscriber grows.
                module.reloadSize = notificationResponse.getData().size();
                module.currentPage++;
            }
            // hasMore compares the total with the page size, not with the items received. A total
            // of 25 with pageSize 20 gives true.
            hasMore = totalSize > module.pageSize;
        }
        module.view.onFirstPageLoaded(0, notificationResponse, hasMore);
    }
}
