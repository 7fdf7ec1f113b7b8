/*
 * Runs the network requests for one notification group with RxJava. There are three queries: first
 * page, next page and a first-page refresh. There are two read requests: chosen messages, or a
 * whole group. Each query first calls cancelRequests, so only the latest query subscriber stays
 * subscribed, and queries do nothing until setCallback has stored a non-null callback. Results and
 * start-up work go to subscriber and action objects built with this module. The read requests are
 * not kept in fields, so cancelRequests does not stop them.
 */
package com.cyvolio.timealbum.ui.mine.notification.detail;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.net.response.message.v2.NotificationDetailResponse;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;
import com.cyvolio.timealbum.net.task.message.v2.QueryNotificationDetailTask;
import com.cyvolio.timealbum.net.task.message.v2.ReadAllNotificationDetailTask;
import com.cyvolio.timealbum.net.task.message.v2.ReadNotificationDetailTask;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：消息 Module
 */
public class NotificationDetailMessageModule implements NotificationDetailModel {

    static final String TAG = NotificationDetailMessageModule.class.getSimpleName();
    public static final int INVALID_PAGE = -1;

    /**
     * Page number sent by loadDetail and loadMoreDetail; loadDetail resets it to 1, while
     * loadMoreDetail sends whatever value it holds at that moment.
     */
    int currentPage = 1;
    int pageSize = 20;
    /**
     * Used only by refreshDetail, which always asks for page 1.
     */
    int refreshPageSize; // 刷新时的页面大小
    NotificationDetailCallback callback; // 消息回调 callback

    private Subscriber<NotificationDetailResponse> firstPageSubscriber;
    private Subscriber<NotificationDetailResponse> loadMoreSubscriber;
    private Subscriber<NotificationDetailResponse> refreshSubscriber;

    /**
     * 首次加载消息列表，并设置消息列表
     *
     * @param groupType 消息组类型，用于获取消息列表
     */
    @Override
    public void loadDetail(String groupType) {
        // An unsubscribed subscriber no longer receives events, so results from a query replaced
        // here are never delivered.
        if (callback != null) {
            cancelRequests();
            firstPageSubscriber = new FirstPageSubscriber(this);
            currentPage = 1;
            // The task runs on the io scheduler, and results are observed on the main thread. The
            // outer subscribeOn makes the doOnSubscribe action run on the main thread as well.
            new QueryNotificationDetailTask(LoginHelper.getInstance().getUserInfo().getUserId(),
                    groupType,
                    currentPage,
                    pageSize)
                    .asObservable(NotificationDetailResponse.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new ShowLoadingAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(firstPageSubscriber);
        }
    }

    /**
     * 加载更多消息，并设置消息列表
     *
     * @param groupType 消息组类型，用于获取消息列表
     */
    @Override
    public void loadMoreDetail(String groupType) {
        if (callback != null) {
            cancelRequests();
            loadMoreSubscriber = new LoadMoreSubscriber(this);
            // Sends currentPage without changing it here, with the same threading as loadDetail.
            new QueryNotificationDetailTask(LoginHelper.getInstance().getUserInfo().getUserId(),
                    groupType,
                    currentPage,
                    pageSize)
                    .asObservable(NotificationDetailResponse.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new LoadMoreCompleteAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(loadMoreSubscriber);
        }
    }

    /**
     * 从第一页重新获取消息，并设置消息列表
     *
     * @param groupType 消息组类型，用于获取消息列表
     */
    @Override
    public void refreshDetail(String groupType) {
        if (callback != null) {
            cancelRequests();
            refreshSubscriber = new RefreshSubscriber(this);
            // Always asks for page 1 with refreshPageSize, so the number of rows requested depends
            // on that field rather than on pageSize.
            new QueryNotificationDetailTask(LoginHelper.getInstance().getUserInfo().getUserId(),
                    groupType, 1L, refreshPageSize)
                    .asObservable(NotificationDetailResponse.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new RefreshCompleteAction(this))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(refreshSubscriber);
        }
    }

    /**
     * 设置回调
     *
     * @param callback 消息回调callback
     */
    @Override
    public void setCallback(NotificationDetailCallback callback) {
        this.callback = callback;
    }

    /**
     * 取消订阅
     */
    @Override
    public void cancelRequests() {
        // Each subscriber is unsubscribed only if it exists and is still subscribed, so calling
        // this with nothing running has no effect.
        if (firstPageSubscriber != null && !firstPageSubscriber.isUnsubscribed()) {
            firstPageSubscriber.unsubscribe();
        }
        if (loadMoreSubscriber != null && !loadMoreSubscriber.isUnsubscribed()) {
            loadMoreSubscriber.unsubscribe();
        }
        if (refreshSubscriber != null && !refreshSubscriber.isUnsubscribed()) {
            refreshSubscriber.unsubscribe();
        }
    }

    // 将指定消息标记为已读
    @Override
    public void readMessages(boolean isAll, String... ids) {
        // Does not cancel running queries; isAll goes to the start, result and error actions. No
        // subscribeOn follows doOnSubscribe, so that action runs on the thread that calls
        // subscribe.
        new ReadNotificationDetailTask(LoginHelper.getInstance().getUserInfo().getUserId(), ids)
                .asObservable(ReadNotificationResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new SetLoadingStateAction(this, isAll))
                .subscribe(new ReadMessagesResponseAction(this, isAll),
                        new ReadMessagesErrorAction(this, isAll),
                        new ReadMessagesCompleteAction(this));
    }

    /**
     * 将消息组内所有消息标记为已读
     *
     * @param groupType 消息组类型
     */
    @Override
    public void readAllMessages(String groupType) {
        // Marks the whole group read on the server, with the same threading as readMessages.
        new ReadAllNotificationDetailTask(LoginHelper.getInstance().getUserInfo().getUserId(), groupType)
                .asObservable(ReadNotificationResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new HideLoadingAction(this))
                .subscribe(new ReadAllMessagesResponseAction(this),
                        new ReadAllMessagesErrorAction(this),
                        new ReadAllMessagesCompleteAction(this));
    }

    /**
     * The notification server has no delete call (only read and read-all), so a message cannot be
     * removed there; this is logged and nothing is sent.
     */
    @Override
    public void deleteMessage(String messageId) {
        XLLog.d(TAG, "deleteMessage not supported by the server, id=" + messageId);
    }
}
