/*
 * Presenter behind the about screen that switches log mode on and off and keeps the view's
 * log-upload control in step. Turning logging on sends a config request at level "t" for the
 * anonymous id and the current device. On success it applies the local config and sets the device
 * log level. Turning it off sends level "w" for the ids stored when logging was opened. On success
 * it applies the config, marks the pending upload and cleanup, resets the device level and uploads
 * the device log file. The config requests run on the io scheduler and deliver their results on
 * the Android main thread.
 */
package com.cyvolio.timealbum.ui.mine.about_and_update;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TABaseActivity;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevUpdateLogToLevelRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevUploadLogFileRequest;
import com.cyvolio.timealbum.tools.RunningModeUtil;
import com.cyvolio.timealbum.tools.log.SetLogConfigRequestTask;
import com.cyvolio.timealbum.tools.log.XLLogHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutActivityPresenter {

    static String TAG = AboutActivityPresenter.class.getSimpleName();

    private AboutView view;

    public AboutActivityPresenter(AboutView view) {
        this.view = view;
    }

    /**
     * The upload control is shown only while logging is enabled.
     */
    public void refreshLogState() {
        view.setLogUploadVisible(XLLog.isLogEnabled());
    }

    public void applyRunningMode(TABaseActivity activity) {
        RunningModeUtil.toggleRunningMode(activity);
    }

    /**
     * Shows the log-mode dialog only when logging is off; when it is already on, nothing happens.
     */
    public void handleLogDisabled() {
        if (XLLog.isLogEnabled()) {
            // do nothing
        } else {
            view.showLogModeDialog();
        }
    }

    /**
     * The request is subscribed first and the progress dialog shown afterwards. The dialog is
     * hidden again in onLogOpenSuccess or onLogOpenFail.
     */
    public void enableLogMode() {
        final SetLogConfigRequestTask setLogConfigRequestTask = new SetLogConfigRequestTask();
        setLogConfigRequestTask.setLogLevel("t");
        setLogConfigRequestTask.addDeviceId(XZBDeviceManager.getInstance().getAnonymousId());

        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        // Adds at most the first 12 characters of the device user name. Example: a 16-character
        // name is cut to its first 12 characters, while a 5-character name is added whole. A null
        // device or an empty name adds nothing.
        if (device != null && !TextUtils.isEmpty(device.getUserName())) {
            setLogConfigRequestTask.addDeviceId(device.getUserName().substring(0, Math.min(12, device.getUserName().length())));
        }

        // The joined id list is captured here and handed to the success action together with the
        // presenter.
        String str = setLogConfigRequestTask.getDeviceIds();
        setLogConfigRequestTask.toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OpenLogResultAction(this, str), new OpenLogConfigErrorAction(this));
        view.showDialog("开启日志模式...", true);
    }

    final void onLogOpenSuccess() {
        view.hideDialog();
        XLLogHelper.getInstance().applyConfig();
        view.setLogUploadVisible(true);
        // Without a current device, only the local config and the upload control change.
        if (XZBDeviceManager.getInstance().getCurrentDevice() != null) {
            DevUpdateLogToLevelRequest.setLogLevel(XZBDeviceManager.getInstance().getCurrentDevice(), "t")
                    .subscribe(new UpdateLogLevelAction(this), new OpenLogLevelErrorAction(this));
        }
    }

    final void onLogOpenFail() {
        XLLog.f(AboutActivityPresenter.TAG, "onOpenLogFail enter");
        view.hideDialog();
        view.showMessage("开启日志模式失败，请稍后重试！");
    }

    final void onCloseLogFail() {
        XLLog.f(AboutActivityPresenter.TAG, "onCloseLogFail enter");
        view.hideDialog();
        view.showMessage("关闭日志模式失败，请稍后重试！");
    }

    final void onCloseLogSuccess() {
        XLLog.f(AboutActivityPresenter.TAG, "onCloseLogSuccess enter");
        view.hideDialog();
        // The pending upload flag is set before the config is applied, and the cleanup flag only
        // after it.
        XLLogHelper.getInstance().setPendingUpload(true);
        XLLogHelper.getInstance().applyConfig();
        XLLogHelper.getInstance().setPendingCleanup(true);
        view.setLogUploadVisible(false);
        if (XZBDeviceManager.getInstance().getCurrentDevice() != null) {
            DevUpdateLogToLevelRequest.setLogLevel(XZBDeviceManager.getInstance().getCurrentDevice(), "w")
                    .subscribe(new UpdateLogLevelAction(this), new CloseLogLevelErrorAction(this));
        }
        // The log-level change and the log-file upload are subscribed independently, each with its
        // own error action.
        if (XZBDeviceManager.getInstance().getCurrentDevice() != null) {
            DevUploadLogFileRequest.uploadLogFile(XZBDeviceManager.getInstance().getCurrentDevice())
                    .subscribe(new UploadLogFileAction(this), new DevLogErrorAction(this));
        }
    }


    public void disableLogMode() {
        SetLogConfigRequestTask setLogConfigRequestTask = new SetLogConfigRequestTask();
        setLogConfigRequestTask.setLogLevel("w");
        // Stored ids are joined with ":". Example: "a1:b2" adds the two ids "a1" and "b2".
        String[] split = TimeAlbumConfig.getInstance()
                .getOpenLogDeviceIds(XZBDeviceManager.getInstance().getAnonymousId())
                .split(":");
        for (int i = 0; i < split.length; i++) {
            setLogConfigRequestTask.addDeviceId(split[i]);
        }
        setLogConfigRequestTask.toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CloseLogConfigSubscriber(this), new CloseLogConfigErrorAction(this));
        view.showDialog("关闭日志模式...", true);
    }
}
