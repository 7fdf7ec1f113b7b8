/*
 * Runs one speed-up status query at a time for the current box and reports it through the
 * listener's KuainiaoCallback. The request runs on an io thread, and its reply or error comes back
 * on the main thread to ResultAction or ErrorAction. Each of these looks up the callback again at
 * delivery time. Starting a query first unsubscribes the one before it, so only the latest query
 * can report.
 */
package com.cyvolio.timealbum.ui.mine.kuainiao;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevQueryKuainiaoStatusRequest;
import com.cyvolio.timealbum.net.response.KuainiaoStatusResponse;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Queries the current box's speed-up status and hands it to the listener's callback:
 * onQueryStart, then onQueryResult or onQueryFailed, then onQueryFinish. A callback that is gone
 * (null) by then gets nothing.
 */
public class KuainiaoPresenter {

    static final String TAG = "KuainiaoPresenter";

    /**
     * The callback is asked for at each report rather than stored once, so a callback that became
     * null while a request ran is skipped instead of being called.
     */
    final KuainiaoListener listener;

    private Subscription subscription;

    public KuainiaoPresenter(KuainiaoListener listener) {
        this.listener = listener;
    }

    /**
     * force 1 makes the box ask the service again instead of answering from its cache.
     */
    public void queryKuainiaoStatus(int force) {
        // With no current box there is nothing to ask: the callback gets onQueryFailed and
        // onQueryFinish at once, with no onQueryStart before them, and no request is sent.
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        KuainiaoSettingsAcivity.KuainiaoCallback callback = listener.getKuainiaoCallback();
        if (device == null) {
            if (callback != null) {
                callback.onQueryFailed();
                callback.onQueryFinish();
            }
            return;
        }
        // Unsubscribing the running query keeps its late reply from reporting after this query's
        // onQueryStart; the old subscription is replaced just below.
        cancelQuery();
        if (callback != null) {
            callback.onQueryStart();
        }
        // subscribeOn runs the request on an io thread, and observeOn delivers both actions on the
        // main thread, so a callback may touch views.
        subscription = new DevQueryKuainiaoStatusRequest(device, force, null, 0).getStatusObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultAction(this), new ErrorAction(this));
    }

    public void cancelQuery() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    static class ResultAction implements Action1<KuainiaoStatusResponse> {
        final KuainiaoPresenter presenter;

        ResultAction(KuainiaoPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(KuainiaoStatusResponse response) {
            // Fetched at delivery, not captured at start, so a listener whose callback turned null
            // meanwhile gets nothing; onQueryFinish always follows the result.
            KuainiaoSettingsAcivity.KuainiaoCallback callback = presenter.listener.getKuainiaoCallback();
            if (callback != null) {
                callback.onQueryResult(response);
                callback.onQueryFinish();
            }
        }
    }

    static class ErrorAction implements Action1<Throwable> {
        final KuainiaoPresenter presenter;

        ErrorAction(KuainiaoPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Throwable throwable) {
            XLLog.d(TAG, "query kuainiao error: " + throwable);
            // The error is logged even when no callback is left to hear it.
            KuainiaoSettingsAcivity.KuainiaoCallback callback = presenter.listener.getKuainiaoCallback();
            if (callback != null) {
                callback.onQueryFailed();
                callback.onQueryFinish();
            }
        }
    }
}
