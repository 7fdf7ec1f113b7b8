/*
 * requestUmount finds the current box and either shows the no-device dialog or asks for
 * confirmation. Only the second dialog listener calls umount. umount then shows progress and sends
 * the request on the io scheduler, with results delivered on the main thread. The subscription is
 * kept so that destroy can stop results from reaching the view once the screen is gone. Success
 * needs a non-null response whose rtn is 0. Any other answer, and any stream error, shows the same
 * failure message, and every outcome hides the progress first.
 */
package com.cyvolio.timealbum.ui.common_logic.umount_disk;

import android.content.DialogInterface;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.UnmountDiskRequest;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DeviceUmountDiskResponse;
import com.cyvolio.timealbum.tools.DialogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Unmounts the current box's disk after a confirmation; rtn 0 is success.
 */
public class UmountDiskPresenterImpl implements UmountDiskPresenter {
    private static final String TAG = "UmountDiskPresenterImpl";
    private final UmountDiskView view;
    /**
     * Holds only the latest request; a second umount replaces it, so destroy can unsubscribe only
     * the newest one.
     */
    private Subscription subscription;

    public UmountDiskPresenterImpl(UmountDiskView view) {
        this.view = view;
    }

    @Override
    public void requestUmount() {
        // Final so the confirm listener can capture it; the unmount targets the box found here,
        // even if the current box changes while the dialog is open.
        final XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            DialogUtil.showNoDeviceDialog(view.getHostActivity());
            return;
        }
        // The first listener only closes the dialog; the second closes it and then starts the
        // unmount.
        DialogUtil.showTwoButtonDialog(view.getHostActivity(), "提示", "确定要安全移除硬盘吗？", "取消", "移除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        umount(device);
                    }
                });
    }

    private void umount(XLDevice device) {
        // Shown before subscribing, so the progress is up before any answer can arrive and call
        // hideDialog.
        view.showDialog("正在移除硬盘...", false);
        subscription = UnmountDiskRequest.unmountDisk(device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceUmountDiskResponse>() {
                    @Override
                    public void call(DeviceUmountDiskResponse response) {
                        view.hideDialog();
                        // A null response counts as a failure, the same as a nonzero rtn such as
                        // 1.
                        if (response != null && response.getRtn() == 0) {
                            view.showMessage("硬盘已安全移除");
                            view.onUmountDiskSuccess();
                        } else {
                            view.showMessage("移除硬盘失败，请稍后重试");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the error path logs, and the Throwable is not shown to the user.
                        XLLog.d(TAG, "umount failed: " + throwable);
                        view.hideDialog();
                        view.showMessage("移除硬盘失败，请稍后重试");
                    }
                });
    }

    @Override
    public void destroy() {
        // The null check makes destroy harmless before any unmount or when called twice; clearing
        // the field avoids a second unsubscribe.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
