/*
 * Rx subscriber that turns a notification list response into a call to the module view's
 * onCountLoaded, passing a status code and a has-more flag.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;

import rx.Subscriber;

class CountSubscriber extends Subscriber {
    final NotificationMessageModule module;

    CountSubscriber(NotificationMessageModule module) {
        this.module = module;
    }

    @Override
    public void onNext(Object o) {
        handleCountResponse((NotificationResponse) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        // A stream error reports code -1 with a null response, which
        // NotificationRequestHandler.onCountLoaded ignores.
        module.view.onCountLoaded(-1, null, false);
    }

    public void handleCountResponse(NotificationResponse notificationResponse) {
        boolean hasMore = false;
        if (notificationResponse.getCodeValue() == 0) {
            int totalNum = notificationResponse.getTotal_num();
            if (notificationResponse.getData() != null) {
                // hasMore compares the server total with this batch's size, so a total of 25 with
                // 10 items gives true. It stays false on a non-zero code or null data.
                hasMore = totalNum > notificationResponse.getData().size();
            }
        }
        module.view.onCountLoaded(0, notificationResponse, hasMore);
    }
}
