package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadListReqTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Model in MVP pattern. Requests the task list of the current device in pages of PAGE_SIZE and
 * keeps count of the tasks loaded so far and of the total the server reports.
 */
public class RemoteDownloadModule implements TaskListLoader {

    static final String TAG = RemoteDownloadModule.class.getSimpleName();

    private static final int PAGE_SIZE = 10;

    /**
     * Tasks the server reports for the load type, set by the first load and by refreshes.
     */
    int totalCount;

    /**
     * Source tasks received so far; the next page starts here.
     */
    int loadedCount;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void loadFirst(int loadType, LoadMoreCallback callback) {
        loadedCount = 0;
        request(0, PAGE_SIZE, loadType, new ShowLoadingAction(this, callback),
                new LoadFirstSubscriber(this, callback, loadType));
    }

    @Override
    public void loadMore(int loadType, LoadMoreCallback callback) {
        request(loadedCount, PAGE_SIZE, loadType, new StartAndFinishAction(this, callback),
                new LoadMoreSubscriber(this, callback));
    }

    @Override
    public void refresh(int loadType, LoadMoreCallback callback) {
        // Reloads every page shown so far in one request.
        int number = Math.max(loadedCount, PAGE_SIZE);
        request(0, number, loadType, new ShowLoadingAction(this, callback),
                new RefreshSubscriber(this, callback, loadType));
    }

    @Override
    public void cancel() {
        subscriptions.clear();
    }

    @SuppressWarnings("unchecked")
    private void request(int pos, int number, int loadType, Action0 onStart, Subscriber subscriber) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            XLLog.d(TAG, "no current device");
            subscriber.onError(new IllegalStateException("no current device"));
            return;
        }
        XLLog.d(TAG, "request pos=" + pos + " number=" + number + " type=" + loadType);
        Observable observable = new RemoteDownloadListReqTask(device.getUserName(), pos, number,
                loadType, 1).getTaskObservable();
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(onStart)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriptions.add(subscription);
    }
}
