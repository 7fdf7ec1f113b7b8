/*
 * Handles the first-page response of a refresh: it resets the loaded count to this page's size,
 * moves the page on, and reports whether more rows remain.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;

import rx.Subscriber;

class RefreshSubscriber extends Subscriber {
    final NotifyMessageModule module;

    RefreshSubscriber(NotifyMessageModule module) {
        this.module = module;
    }

    public void onNext(Object value) {
        handleFirstPage((NotifyMessageResponse)value);
    }

    public void onCompleted() { }

    public void onError(Throwable e) {
        module.view.onRefreshResult(NotifyMessageModule.FAILURE_CODE, null, false);
    }

    public void handleFirstPage(NotifyMessageResponse notifyMessageResponse) {
        boolean hasMore = false;

        if (notifyMessageResponse.getCodeValue() == 0) {
            int total = notifyMessageResponse.getTotal_num();
            if (notifyMessageResponse.getData() != null) {
                int loadSize = notifyMessageResponse.getData().size();
                module.loadedCount = loadSize;
                module.page++;
            }

            // Compared with pageSize, not with rows received: with total 25 and pageSize 10
            // hasMore is true, and with total 10 it is false.
            hasMore = (total > module.pageSize);
        }

        module.view.onRefreshResult(0, notifyMessageResponse, hasMore);
    }
}
