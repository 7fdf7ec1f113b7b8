/*
 * Rx subscriber for later pages. It adds each batch to the module's running item count, advances
 * the page counter and reports to the view through onLoadMoreLoaded.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;

import rx.Subscriber;

class LoadMoreSubscriber extends Subscriber {
    final NotificationMessageModule module;

    LoadMoreSubscriber(NotificationMessageModule module) {
        this.module = module;
    }

    @Override
    public void onNext(Object o) {
        handleMoreResponse((NotificationResponse) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // A stream error reports code -1, which NotificationRequestHandler turns into
        // finishLoadMore.
        module.view.onLoadMoreLoaded(-1, null, false);
    }

    public void handleMoreResponse(NotificationResponse notificationResponse) {
        boolean hasMore = false;
        if (notificationResponse.getCodeValue() == 0) {
            int totalSize = notificationResponse.getTotal_num();
            if (notificationResponse.getData() != null) {
                module.reloadSize += notificationResponse.getData().size();
                // hasMore compares the total with everything loaded so far. After pages of 20 and
                // 5 with a total of 25, reloadSize is 25 and hasMore is false. Null data leaves
                // hasMore false and the page counter unchanged.
                hasMore = totalSize > module.reloadSize;
                module.currentPage++;
            }
        }
        module.view.onLoadMoreLoaded(0, notificationResponse, hasMore);
    }
}
