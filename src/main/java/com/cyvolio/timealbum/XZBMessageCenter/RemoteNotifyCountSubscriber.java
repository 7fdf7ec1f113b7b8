/*
 * Turns each remote notification count from an RxJava stream into a new CenterMessage built with 9
 * and reports it to the NotifyMessageSearcher when the count is positive. Completion and errors
 * are only logged.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import com.cyvolio.library.utils.XLLog;

import rx.Subscriber;

class RemoteNotifyCountSubscriber extends Subscriber<Integer> {
    final NotifyMessageSearcher searcher;

    RemoteNotifyCountSubscriber(NotifyMessageSearcher s) {
        searcher = s;
    }

    @Override
    public void onCompleted() {
        XLLog.log(NotifyMessageSearcher.TAG, "mRemoteNotifMsgSubscriber onCompleted");
    }

    @Override
    public void onError(Throwable throwable) {
        XLLog.log(NotifyMessageSearcher.TAG, "mRemoteNotifMsgSubscriber onError");
    }

    @Override
    public void onNext(Integer integer) {
        handleCount(integer);
    }

    /**
     * Each value builds a new message, so counts never add up across emissions. Values of 0 or
     * less are dropped without a report.
     */
    public void handleCount(Integer integer) {
        XLLog.log(NotifyMessageSearcher.TAG, "mRemoteNotifMsgSubscriber onNext-->" + integer);
        CenterMessage msg = new CenterMessage(9);
        msg.count = integer;
        if (msg.count > 0) {
            XLLog.log(NotifyMessageSearcher.TAG, "sendNotifyMessage mRemoteNotifMsgSubscriber onNext-->" + msg.count);
            searcher.report(msg);
        }
    }
}
