/*
 * Presenter for the partition picker. loadPartitions asks the current device for its USB info and
 * hands the view a flat list of partitions, and savePartition writes a chosen root under a key on
 * the device. Both requests run on the io scheduler and deliver on the main thread. Their
 * subscriptions go into one CompositeSubscription, which destroy clears so that pending callbacks
 * stop reaching the view. The callbacks are static nested classes that reach the view through the
 * presenter they hold. With no current device, each call answers the view at once without a
 * request.
 */
package com.cyvolio.timealbum.ui.mine.auto_backup;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetUsbInfoRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.request.SetKeyValueRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Partitions come from the current device's USB info (every partition of every disk); a save is
 * a set-key-value request on the device, answered in SetKeyValueAction.
 */
public class BackupChoosePartitionPresenterImpl implements BackupChoosePartitionPresenter {

    /**
     * Log tag shared by the nested callback classes.
     */
    static final String TAG = "BackupChoosePartitionPresenterImpl";

    final ChoosePartitionView view;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BackupChoosePartitionPresenterImpl(ChoosePartitionView view) {
        this.view = view;
    }

    @Override
    public void loadPartitions() {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            // A fresh empty list, so the view gets a non-null list on this failure path as on the
            // others.
            view.onPartitionsLoaded(false, new ArrayList<XLUSBInfoResponse.Partition>());
            return;
        }
        Subscription s = DevGetUsbInfoRequest.getUsbInfoObservable(true, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UsbInfoAction(this), new UsbInfoErrorAction(this));
        subscriptions.add(s);
    }

    @Override
    public void savePartition(String dirPrefix, String root) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            view.showMessage("未连接任何设备");
            // After the message, the save is reported as failed without any request being made.
            view.onSaveResult(false);
            return;
        }
        Subscription s = SetKeyValueRequest.getSetKeyValueObservable(device, dirPrefix, root)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetKeyValueAction(this), new SaveErrorAction(this));
        subscriptions.add(s);
    }

    @Override
    public void destroy() {
        // clear() unsubscribes every pending request but leaves the composite usable, so later
        // loads and saves can still be added to it.
        subscriptions.clear();
    }

    static class UsbInfoAction implements Action1<XLUSBInfoResponse> {
        final BackupChoosePartitionPresenterImpl presenter;

        UsbInfoAction(BackupChoosePartitionPresenterImpl presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(XLUSBInfoResponse response) {
            List<XLUSBInfoResponse.Partition> partitions = new ArrayList<XLUSBInfoResponse.Partition>();
            // A null response or a non-zero rtn counts as failure; the list passed on is still the
            // empty one.
            if (response == null || response.rtn != 0) {
                presenter.view.onPartitionsLoaded(false, partitions);
                return;
            }
            // Flattens disks in order: a first disk with two partitions and a second with a null
            // partitionList give a list of two. A null disklist gives success with an empty list.
            if (response.disklist != null) {
                for (XLUSBInfoResponse.DiskInfo disk : response.disklist) {
                    if (disk.partitionList != null) {
                        partitions.addAll(disk.partitionList);
                    }
                }
            }
            presenter.view.onPartitionsLoaded(true, partitions);
        }
    }

    static class UsbInfoErrorAction implements Action1<Throwable> {
        final BackupChoosePartitionPresenterImpl presenter;

        UsbInfoErrorAction(BackupChoosePartitionPresenterImpl presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Throwable throwable) {
            // Request errors end the same way as a failed response: failure with an empty list.
            XLLog.d(TAG, "load partitions error: " + throwable);
            presenter.view.onPartitionsLoaded(false, new ArrayList<XLUSBInfoResponse.Partition>());
        }
    }

    static class SaveErrorAction implements Action1<Throwable> {
        final BackupChoosePartitionPresenterImpl presenter;

        SaveErrorAction(BackupChoosePartitionPresenterImpl presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Throwable throwable) {
            XLLog.d(TAG, "save partition error: " + throwable);
            presenter.view.showMessage("网络请求错误");
            // Same outcome as a save with no device, after the error message.
            presenter.view.onSaveResult(false);
        }
    }
}
