/*
 * Sends one Samba switch-or-query request to the connected box per call and turns the answer into
 * SambaSettingCallback calls. The request runs on an io thread and the result is handled on the
 * main thread. A 0 code passes the box's value on as the mode; any other code, or an exception,
 * becomes a status text. Only a non-zero code also shows a message on the view.
 */
package com.cyvolio.timealbum.ui.mine.samba;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevSmbSettingRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reads and switches the box's Samba (smb) file sharing. The switch value sent is 0 (off), 1 (on) or
 * 2 (only query); the box answers with the state it is in, which goes to the callback as mode.
 */
public class SambaPresenter {

    static final String TAG = "SambaPresenter";

    final SambaStatusListener view;

    public SambaPresenter(SambaStatusListener view) {
        this.view = view;
    }

    public void querySambaStatus(SambaActivity.SambaSettingCallback callback, int switchValue) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no connected box the call does nothing: the callback gets no answer and the switch
        // keeps whatever the user set.
        if (device == null) {
            return;
        }
        new DevSmbSettingRequest(device, switchValue).getResultObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultAction(this, callback), new ErrorAction(this, callback));
    }

    static class ResultAction implements Action1<DevSmbSettingRequest.SmbSettingResult> {
        final SambaPresenter presenter;
        final SambaActivity.SambaSettingCallback callback;

        ResultAction(SambaPresenter presenter, SambaActivity.SambaSettingCallback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void call(DevSmbSettingRequest.SmbSettingResult result) {
            // The page is always 0 here and the mode is result.value, for example 1 after a
            // successful switch-on.
            if (result.code == 0) {
                callback.onSambaModeSelected(0, result.value);
            } else {
                callback.onSambaTextChanged("操作失败，返回码：" + result.code);
                presenter.view.showMessage("操作失败，请稍后重试");
            }
        }
    }

    static class ErrorAction implements Action1<Throwable> {
        final SambaPresenter presenter;
        final SambaActivity.SambaSettingCallback callback;

        ErrorAction(SambaPresenter presenter, SambaActivity.SambaSettingCallback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void call(Throwable throwable) {
            XLLog.d(TAG, "samba setting error: " + throwable);
            // Exceptions are logged and shown only as status text, with no message on the view.
            callback.onSambaTextChanged("请求失败");
        }
    }
}
