/*
 * Polls the notification count from the searcher's poll thread. Each query builds a request for
 * the logged-in user's id, cancels the previous query's subscriber and subscribes a new
 * RemoteNotifyCountSubscriber, so only the latest request can still deliver a count.
 */
package com.cyvolio.timealbum.XZBMessageCenter;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询系统消息。
 */
public class NotifyMessageSearcher extends MessageSearcher {
    static final String TAG = NotifyMessageSearcher.class.getSimpleName();

    private Subscriber<Integer> subscriber;

    private Subscriber<Integer> createSubscriber() {
        return new RemoteNotifyCountSubscriber(this);
    }

    @Override
    public void setInterval(long interval) {
        // PollTask reads interval each time it reschedules, so a new value takes effect after the
        // next query.
        this.interval = interval;
    }

    @Override
    public void stop() {
        super.stop();
        // Unsubscribing after super.stop drops a request that is already in flight, so no count is
        // delivered after stopping.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    @Override
    public void query() {
        XLLog.log(TAG, "queryMessage");
        RemoteNotifyMsgReqTask task = new RemoteNotifyMsgReqTask(
                LoginHelper.getInstance().getUserInfo().getUserId());

        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }

        subscriber = createSubscriber();

        task.getObservable()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new NotifySearcherNoopAction(this))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
    }
}
