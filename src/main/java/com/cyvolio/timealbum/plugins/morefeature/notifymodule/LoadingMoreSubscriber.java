/*
 * Handles the response to the module's loadLatest request, which asks for page 1 sized to every
 * row loaded so far, and reports whether the server holds more rows than came back.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;

import rx.Subscriber;

class LoadingMoreSubscriber extends Subscriber {
    final NotifyMessageModule module;

    LoadingMoreSubscriber(NotifyMessageModule module) {
        this.module = module;
    }
    public void onNext(Object value) {
        handleLoadingMore((NotifyMessageResponse)value);
    }

    public void onCompleted() { }

    public void onError(Throwable e) {
        module.view.onLoadingMoreResult(module.FAILURE_CODE, null, false);
    }

    public void handleLoadingMore(NotifyMessageResponse notifyMessageResponse) {
        boolean hasMore = false;

        if (notifyMessageResponse.getCodeValue() == 0) {
            int total = notifyMessageResponse.getTotal_num();
            if (notifyMessageResponse.getData() != null) {
                // Page and loadedCount are not touched here; with total 25 and 20 rows returned,
                // hasMore is true.
                hasMore = (total > notifyMessageResponse.getData().size());
            }
        }

        module.view.onLoadingMoreResult(0, notifyMessageResponse, hasMore);
    }
}
