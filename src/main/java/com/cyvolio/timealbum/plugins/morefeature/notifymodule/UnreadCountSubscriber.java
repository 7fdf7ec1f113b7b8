/*
 * Passes the unread-count response to the view with code 0, or FAILURE_CODE and a null response
 * when the request fails; no module field is updated.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;

import rx.Subscriber;

class UnreadCountSubscriber extends Subscriber {
    final NotifyMessageModule module;

    UnreadCountSubscriber(NotifyMessageModule module) {
        this.module = module;
    }
    public void onNext(Object value) {
        handleUnread((NotifyMessageResponse)value);
    }

    public void onCompleted() { }

    public void onError(Throwable e) {
        module.view.onUnreadResult(module.FAILURE_CODE, null);
    }

    public void handleUnread(NotifyMessageResponse notifyMessageResponse) {
        module.view.onUnreadResult(0, notifyMessageResponse);
    }
}
