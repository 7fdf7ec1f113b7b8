/*
 * Receives a next-page response, adds its rows to the module's running count, advances the page,
 * and reports to the view whether rows remain.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;

import rx.Subscriber;

class LoadMoreSubscriber extends Subscriber {
    final NotifyMessageModule module;

    LoadMoreSubscriber(NotifyMessageModule module) {
        this.module = module;
    }
    public void onNext(Object value) {
        handleLoadMore((NotifyMessageResponse)value);
    }

    public void onCompleted() { }

    public void onError(Throwable e) {
        // A failed request leaves page and loadedCount unchanged, so the next loadMore asks for
        // the same page.
        module.view.onLoadMoreResult(module.FAILURE_CODE, null, false);
    }

    public void handleLoadMore(NotifyMessageResponse notifyMessageResponse) {
        boolean hasMore = false;

        if (notifyMessageResponse.getCodeValue() == 0) {
            int total = notifyMessageResponse.getTotal_num();
            if (notifyMessageResponse.getData() != null) {
                int loadSize = notifyMessageResponse.getData().size();
                module.loadedCount += loadSize;
                // With total 25 and loadedCount 10, a 10-row page gives loadedCount 20 and hasMore
                // true; a following 5-row page gives 25 and false.
                hasMore = (total > module.loadedCount);
                module.page++;
            }
        }

        module.view.onLoadMoreResult(0, notifyMessageResponse, hasMore);
    }
}
