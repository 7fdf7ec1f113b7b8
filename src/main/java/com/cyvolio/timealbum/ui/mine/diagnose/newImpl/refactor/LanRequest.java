package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

/**
 * One diagnose check. execute runs the check; the check ends with onSuccess or onFailure, which
 * hand the outcome to the callback on the main thread (at once when already on it). start runs the
 * check only when the current RequestFilter accepts it.
 */
public abstract class LanRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected RequestCallback callback;

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public abstract void execute();

    public void start() {
        if (RequestFilter.accept(this)) {
            execute();
        }
    }

    public void onSuccess(final Object result) {
        finish();
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onSuccess(result);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    public void onFailure(final String reason) {
        finish();
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onFailure(reason);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(reason);
                }
            });
        }
    }

    /**
     * A check that listened on the event bus for its reply stops listening once it has ended.
     */
    private void finish() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public interface RequestCallback {
        void onSuccess(Object result);

        void onFailure(String error);
    }
}
