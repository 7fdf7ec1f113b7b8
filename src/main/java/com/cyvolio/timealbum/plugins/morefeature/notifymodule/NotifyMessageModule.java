/*
 * Runs the notification network requests and reports each stage to a NotifyMessageView. Each list
 * or count request first cancels the stored subscriptions, so only the latest of those four calls
 * stays live. It then subscribes a dedicated subscriber, which updates the shared page and
 * loadedCount fields and calls back the view. refresh starts at page 1, loadMore goes on from the
 * page the subscribers advanced, and loadLatest fetches every loaded row again in one page.
 * markAllRead runs on its own and is not tracked.
 */
package com.cyvolio.timealbum.plugins.morefeature.notifymodule;

import com.cyvolio.timealbum.net.response.message.NotifyMessageResponse;
import com.cyvolio.timealbum.net.response.message.ReadMessageResponse;
import com.cyvolio.timealbum.net.task.message.MessageClient;
import com.cyvolio.timealbum.net.task.message.QueryNotifyMessageTask;
import com.cyvolio.timealbum.net.task.message.ReadAllMessageTask;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotifyMessageModule implements NotifyMessageProvider {

    static final String TAG = NotifyMessageModule.class.getSimpleName();

    public static final int FAILURE_CODE = -1;

    NotifyMessageView view;

    /**
     * Next page for loadMore; refresh resets it to 1, and a successful response that carries data
     * moves it on by one.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Rows received since the last refresh; loadLatest uses this as its page size so that one
     * request covers all of them.
     */
    int loadedCount;

    private Subscriber<NotifyMessageResponse> refreshSubscriber;
    private Subscriber<NotifyMessageResponse> loadMoreSubscriber;
    private Subscriber<NotifyMessageResponse> loadingMoreSubscriber;
    private Subscriber<NotifyMessageResponse> unreadSubscriber;


    @Override
    public void refresh() {
        // The subscribers and start actions all call the view, so no request starts until setView
        // has supplied one.
        if (view == null) {
            return;
        }
        cancelRequests();
        refreshSubscriber = new RefreshSubscriber(NotifyMessageModule.this);
        page = 1;
        // The inner subscribeOn puts the network work on the io scheduler. The outer one runs the
        // subscribe, and with it the start action's view call, on the main thread. observeOn
        // delivers results on the main thread.
        new QueryNotifyMessageTask(LoginHelper.getInstance().getUserInfo().getUserId(), page, pageSize).asObservable(NotifyMessageResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new RefreshStartAction(NotifyMessageModule.this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshSubscriber);
    }

    @Override
    public void loadMore() {
        if (view == null) {
            return;
        }
        cancelRequests();
        loadMoreSubscriber = new LoadMoreSubscriber(NotifyMessageModule.this);
        // Uses the current page without a reset, so after a refresh that got data this asks for
        // page 2.
        new QueryNotifyMessageTask(LoginHelper.getInstance().getUserInfo().getUserId(), page, pageSize).asObservable(NotifyMessageResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new LoadMoreStartAction(NotifyMessageModule.this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(loadMoreSubscriber);
    }

    @Override
    public void loadLatest() {
        if (view == null) {
            return;
        }
        cancelRequests();
        loadingMoreSubscriber = new LoadingMoreSubscriber(NotifyMessageModule.this);
        // Page 1 sized to loadedCount fetches everything shown so far, for example 20 rows after
        // two pages of 10; page and loadedCount stay as they are.
        new QueryNotifyMessageTask(LoginHelper.getInstance().getUserInfo().getUserId(), 1L, loadedCount).asObservable(NotifyMessageResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new LoadingMoreStartAction(NotifyMessageModule.this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(loadingMoreSubscriber);
    }

    @Override
    public void queryUnreadCount() {
        if (view == null) {
            return;
        }
        cancelRequests();
        unreadSubscriber = new UnreadCountSubscriber(NotifyMessageModule.this);
        // The same thread split as the list requests: work on io, the start action and results on
        // the main thread.
        new MessageClient(LoginHelper.getInstance().getUserInfo().getUserId())
                .getObservable(NotifyMessageResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new UnreadCountStartAction(NotifyMessageModule.this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(unreadSubscriber);
    }

    @Override
    public void setView(NotifyMessageView view) {
        this.view = view;
    }

    @Override
    public void cancelRequests() {
        // Each stored subscriber is checked for null because that kind of request may not have run
        // yet.
        if (refreshSubscriber != null && !refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber.unsubscribe();
        }

        if (loadMoreSubscriber != null && !loadMoreSubscriber.isUnsubscribed()) {
            loadMoreSubscriber.unsubscribe();
        }

        if (loadingMoreSubscriber != null && !loadingMoreSubscriber.isUnsubscribed()) {
            loadingMoreSubscriber.unsubscribe();
        }

        if (unreadSubscriber != null && !unreadSubscriber.isUnsubscribed()) {
            unreadSubscriber.unsubscribe();
        }
    }

    @Override
    public void markAllRead() {
        // Not preceded by cancelRequests and not stored, so cancelRequests cannot stop it; with no
        // outer subscribeOn, the start action runs on the calling thread.
        ReadAllMessageTask task = new ReadAllMessageTask(LoginHelper.getInstance().getUserInfo().getUserId());
        task.asObservable(ReadMessageResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ReadAllStartAction(NotifyMessageModule.this))
                .subscribe(new ReadAllSuccessAction(NotifyMessageModule.this), new ReadAllErrorAction(NotifyMessageModule.this), new ReadAllCompleteAction(NotifyMessageModule.this));
    }
}
