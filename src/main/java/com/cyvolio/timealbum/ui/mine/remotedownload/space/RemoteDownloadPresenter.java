/*
 * Fetches the download spaces of the box the app is connected to, and saves a chosen default
 * download path for that box. loadSpaces runs the space request on an io thread and delivers the
 * answer on the main thread to SpaceAction or SpaceErrorAction, each of which ends by calling the
 * listener; with no device the listener is called at once. saveDownloadPath hands the path to
 * RemoteDownloadManger synchronously and reports back through the dialog listener. The view only
 * ever receives error texts.
 */
package com.cyvolio.timealbum.ui.mine.remotedownload.space;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.net.response.RemoteDownloadBoxSpaceResponse;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadBoxSpaceReqTask;
import com.cyvolio.timealbum.ui.mine.auto_backup.ChoosePartitionFragment;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the current box's download spaces and saves the chosen default download path through the
 * remote download settings.
 */
public class RemoteDownloadPresenter {

    static final String TAG = "RemoteDownloadPresenter";

    final RemoteDownloadPartitionView view;

    public RemoteDownloadPresenter(RemoteDownloadPartitionView view) {
        this.view = view;
    }

    /**
     * The listener gets the box's space list, or null when it could not be read.
     */
    public void loadSpaces(ChoosePartitionFragment.SpaceEntityListener listener) {
        // Without a connected box no request is made, but the listener still gets null so the
        // caller can stop waiting.
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            view.showMessage("未连接任何设备");
            listener.onSpaceListLoaded(null);
            return;
        }
        // The box is addressed by the device's user name. The request runs on an io thread and
        // results come back on the main thread, because the actions touch the view and the
        // listener.
        new RemoteDownloadBoxSpaceReqTask(device.getUserName()).observeBoxSpace()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceAction(device, listener), new SpaceErrorAction(this, listener));
    }

    /**
     * Sends the current remote download settings with the new default path. -1 from applySettings
     * means the settings were never fetched, so nothing could be sent.
     */
    public void saveDownloadPath(String path, ChoosePartitionFragment.DialogResultListener listener) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            listener.onFailure("未连接任何设备");
            return;
        }
        // Success is reported as soon as the request is handed off with a non-negative id, not
        // when the box confirms it; for example, an id of 5 reports success with the same path.
        int requestId = RemoteDownloadManger.getInstance().applySettings(device, path);
        if (requestId < 0) {
            listener.onFailure("未获取到下载设置");
        } else {
            listener.onSuccess(path);
        }
    }

    /**
     * Only rtn 0 counts as an answer, and its space list is also stored on the device with
     * setBoxSpace. Any other rtn, or a null response, gives the listener null without showing a
     * message.
     */
    static class SpaceAction implements Action1<RemoteDownloadBoxSpaceResponse> {
        final XLDevice device;
        final ChoosePartitionFragment.SpaceEntityListener listener;

        SpaceAction(XLDevice device, ChoosePartitionFragment.SpaceEntityListener listener) {
            this.device = device;
            this.listener = listener;
        }

        @Override
        public void call(RemoteDownloadBoxSpaceResponse response) {
            List<RemoteDownloadBoxSpaceResponse.SpaceEntity> space = null;
            if (response != null && response.getRtn() == 0) {
                space = response.getSpace();
                if (space != null) {
                    device.setBoxSpace(space);
                }
            }
            listener.onSpaceListLoaded(space);
        }
    }

    /**
     * A request failure is logged, shown as a message on the presenter's view, and passed to the
     * listener as null, the same value a missing device gives.
     */
    static class SpaceErrorAction implements Action1<Throwable> {
        final RemoteDownloadPresenter presenter;
        final ChoosePartitionFragment.SpaceEntityListener listener;

        SpaceErrorAction(RemoteDownloadPresenter presenter, ChoosePartitionFragment.SpaceEntityListener listener) {
            this.presenter = presenter;
            this.listener = listener;
        }

        @Override
        public void call(Throwable throwable) {
            XLLog.d(TAG, "load box space error: " + throwable);
            presenter.view.showMessage("获取下载空间失败");
            listener.onSpaceListLoaded(null);
        }
    }
}
