/*
 * Sends one ssdp setting request per call for the current device, off the main thread, and
 * observes the outcome on the main thread. ResultAction reports the box's state to the callback
 * when code is 0, and otherwise shows failure texts. ErrorAction reports a failed request. Each
 * call gets its own callback, so replies are matched to the call that asked.
 */
package com.cyvolio.timealbum.ui.mine.dlna;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevSsdpSettingRequest;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reads and switches the box's DLNA (ssdp) service. The switch value sent is 0 (off), 1 (on) or
 * 2 (only query); the box answers with the state it is in, which goes to the callback as mode.
 */
public class DlnaPresenter {

    static final String TAG = "DlnaPresenter";

    final DlnaStatusListener view;

    public DlnaPresenter(DlnaStatusListener view) {
        this.view = view;
    }

    public void queryDlnaStatus(DlnaSettingActivity.DlnaSettingCallback callback, int switchValue) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no current device it returns silently and the callback is never called, so the
        // switch keeps whatever position it was moved to.
        if (device == null) {
            return;
        }
        new DevSsdpSettingRequest(device, switchValue).getResultObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultAction(this, callback), new ErrorAction(this, callback));
    }

    static class ResultAction implements Action1<DevSsdpSettingRequest.SsdpSettingResult> {
        final DlnaPresenter presenter;
        final DlnaSettingActivity.DlnaSettingCallback callback;

        ResultAction(DlnaPresenter presenter, DlnaSettingActivity.DlnaSettingCallback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void call(DevSsdpSettingRequest.SsdpSettingResult result) {
            // Code 0 passes `result.value` as the mode with page 0; e.g. value 1 turns the switch
            // on and shows "已开启".
            if (result.code == 0) {
                callback.onDlnaModeSelected(0, result.value);
            } else {
                // A nonzero code shows the code in the status text plus a retry hint through the
                // view; the callback also puts the switch back to the last known state.
                callback.onDlnaTextChanged("操作失败，返回码：" + result.code);
                presenter.view.showMessage("操作失败，请稍后重试");
            }
        }
    }

    static class ErrorAction implements Action1<Throwable> {
        final DlnaPresenter presenter;
        final DlnaSettingActivity.DlnaSettingCallback callback;

        ErrorAction(DlnaPresenter presenter, DlnaSettingActivity.DlnaSettingCallback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void call(Throwable throwable) {
            XLLog.d(TAG, "dlna setting error: " + throwable);
            // Only a short text is shown, but `onDlnaTextChanged` also resets the switch to the
            // last known state.
            callback.onDlnaTextChanged("请求失败");
        }
    }
}
