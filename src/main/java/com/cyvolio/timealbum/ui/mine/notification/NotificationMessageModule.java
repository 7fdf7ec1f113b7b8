/*
 * Runs the notification network requests on an IO thread and delivers their results to the view on
 * the main thread. The three list queries each call unsubscribeAll first, so only one list request
 * stays live at a time. loadFirstPage resets currentPage to 1, loadNextPage requests currentPage
 * as it stands, and reloadPage refetches page 1 with reloadSize items. Read requests are not
 * stored, so unsubscribeAll does not cancel them. setView must be called first; list loads do
 * nothing while view is null.
 */
package com.cyvolio.timealbum.ui.mine.notification;

import com.cyvolio.timealbum.net.response.message.v2.NotificationResponse;
import com.cyvolio.timealbum.net.response.message.v2.ReadNotificationResponse;
import com.cyvolio.timealbum.net.task.message.v2.QueryNotificationTask;
import com.cyvolio.timealbum.net.task.message.v2.ReadAllNotificationTask;
import com.cyvolio.timealbum.net.task.message.v2.ReadNotificationTask;
import com.cyvolio.timealbum.ui.account.LoginHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取通知消息的接口完成类
 */
class NotificationMessageModule implements NotificationPresenter {

	public static final int INVALID_CODE = -1;
	static final String TAG = NotificationMessageModule.class.getSimpleName();
	/**
	 * Page number used by loadNextPage. Within this class, only loadFirstPage assigns it.
	 */
	int currentPage = 1;
	int pageSize = 20;
	/**
	 * Item count for reloadPage's page-1 query. It starts at zero, and nothing in this class
	 * assigns it.
	 */
	int reloadSize;
	NotificationRequestCallback view;

	// 当前正在的请求
	private Subscriber<NotificationResponse> refreshSubscriber;
	private Subscriber<NotificationResponse> reloadSubscriber;
	private Subscriber<NotificationResponse> loadMoreSubscriber;

	@Override
	public void loadFirstPage() {
		if (view != null) {
			// Cancelling the earlier list request first stops a late response from an older query
			// from reaching the view.
			unsubscribeAll();
			// set callback
			refreshSubscriber = new FirstPageSubscriber(this);

			currentPage = 1;
			// The earlier subscribeOn(io) runs the query on an IO thread. The later
			// subscribeOn(mainThread) makes the doOnSubscribe view action run on the main thread.
			new QueryNotificationTask(LoginHelper.getInstance().getUserInfo().getSessionId(),currentPage, pageSize)
					.asObservable(NotificationResponse.class)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.doOnSubscribe(new EmptyStateAction(this)).subscribeOn(AndroidSchedulers.mainThread())
					.subscribe(refreshSubscriber);
		}
	}

	@Override
	public void loadNextPage() {
		if (view != null) {
			unsubscribeAll();

			// set callback
			loadMoreSubscriber = new LoadMoreSubscriber(this);

			// Same thread layout as loadFirstPage, but it asks for currentPage without changing it
			// here.
			new QueryNotificationTask(LoginHelper.getInstance().getUserInfo().getSessionId(), currentPage,pageSize)
					.asObservable(NotificationResponse.class)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.doOnSubscribe(new LoadMoreEndAction(this)).subscribeOn(AndroidSchedulers.mainThread())
					.subscribe(loadMoreSubscriber);
		}
	}

	@Override
	public void reloadPage() {
		if (view != null) {
			unsubscribeAll();

			// set callback
			reloadSubscriber = new CountSubscriber(this);

			// Always asks for page 1 with reloadSize items instead of pageSize.
			new QueryNotificationTask(LoginHelper.getInstance().getUserInfo().getSessionId(),1L, reloadSize)
					.asObservable(NotificationResponse.class)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.doOnSubscribe(new ReloadStartAction(this)).subscribeOn(AndroidSchedulers.mainThread())
					.subscribe(reloadSubscriber);
		}
	}

	@Override
	public void setView(NotificationRequestCallback view) {
		this.view = view;
	}

	@Override
	public void unsubscribeAll() {
		if (refreshSubscriber != null && !refreshSubscriber.isUnsubscribed()) {
			refreshSubscriber.unsubscribe();
		}
		if (loadMoreSubscriber != null && !loadMoreSubscriber.isUnsubscribed()) {
			loadMoreSubscriber.unsubscribe();
		}
		if (reloadSubscriber != null && !reloadSubscriber.isUnsubscribed()) {
			reloadSubscriber.unsubscribe();
		}
	}


	@Override
	public void readNotifications(String... ids) {
		// There is no later subscribeOn, so LoadingStartAction runs on the calling thread. This
		// subscription is not kept, so it cannot be cancelled.
		new ReadNotificationTask(LoginHelper.getInstance().getUserInfo().getSessionId(),ids)
				.asObservable(ReadNotificationResponse.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(new LoadingStartAction(this))
				.subscribe(new ReadSuccessAction(this),
						new ReadErrorAction(this), new ReadCompleteAction(this));
	}

	@Override
	public void readAllNotifications() {
		// Like readNotifications, its doOnSubscribe action runs on the calling thread, and the
		// request is not tracked.
		new ReadAllNotificationTask(LoginHelper.getInstance().getUserInfo().getSessionId())
				.asObservable(ReadNotificationResponse.class)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(new LoadingEndAction(this))
				.subscribe(new ReadAllSuccessAction(this),
						new ReadAllErrorAction(this), new ReadAllCompleteAction(this));
	}


}
