/*
 * Drives device deletion from button press to result. onDeleteClick shows a no-device dialog, or a
 * confirmation dialog whose wording depends on whether the device is bound as the current user.
 * Its confirm button calls deleteDevice, which shows progress and asks XZBDeviceManager to unbind
 * the device for the logged-in user. The presenter registers with the event bus when built and
 * must be unregistered through onDestroy. On the unbind result it clears quick-access directories,
 * records statistics and posts CinemaCloseEvent on success, then reports the outcome to the view.
 */
package com.cyvolio.timealbum.ui.common_logic.delete_xzb;

import android.graphics.Color;
import android.view.View;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.UnbindDeviceEvent;
import com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent.CinemaCloseEvent;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.ConfirmDialog;
import com.cyvolio.timealbum.ui.remotedownload.manager.RemoteDownloadManger;

import de.greenrobot.event.EventBus;

/**
 * Confirms and performs device removal. The result comes back as UnbindDeviceEvent on the main thread.
 */
public class DeletePresenterImpl implements DeletePresenter{

    private DeleteView view;

    public DeletePresenterImpl(DeleteView view) {
        this.view = view;
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDeleteClick() {

        XLDevice dev = XZBDeviceManager.getInstance().getCurrentDevice();
        if (dev == null) {
            DialogUtil.showNoDeviceDialog(view.getHostActivity());
        } else {
            //显示确认框
            if (RemoteDownloadManger.getInstance().isBoundAsCurrentUser(dev)) {
                // Bound as the current user: the dialog also warns that admin rights on the device
                // will be released.
                showConfirmDialog(dev, true);
            } else {
                showConfirmDialog(dev, false);
            }
        }
    }

    /**
     * isRDLogined only picks the content text; both variants get the same buttons and listeners.
     */
    private void showConfirmDialog(XLDevice dev, boolean isRDLogined) {
        view.hideDialog();
        ConfirmDialog dialog = new ConfirmDialog(view.getHostActivity());
        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setTitle("确认要删除该设备");
        dialog.setTitleSize(15L);

        if (isRDLogined) {
            dialog.setContent("删除设备后您需要重新扫描该设备二维码建立连接。\n同时您还将释放设备的管理员权限。");
        } else {
            dialog.setContent("删除设备后您需要重新扫描该设备二维码建立连接。");
        }
        dialog.setContentColor(Color.parseColor("#999999"));
        dialog.setContentSize(14L);

        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("确认删除");
        dialog.setRightButtonColor(Color.parseColor("#387aff"));
        dialog.setRightButtonListener(new ConfirmDeleteListener(this, dev));
        // Cancel goes to CancelDeleteListener; confirm carries the device so its serial number is
        // read only on tap.
        dialog.setLeftButtonListener(new CancelDeleteListener(this));

        dialog.show();
    }

    /**
     * Package-private so ConfirmDeleteListener can call it.
     */
    final void deleteDevice(String sn) {
        // The dialog stays until UnbindDeviceEvent arrives.
        view.showDialog("正在删除设备...", false);
        // The result arrives later through onEventMainThread below.
        XZBDeviceManager.getInstance().unbindDevice(sn, LoginHelper.getInstance().getUserInfo().getUserId());
    }

    /** 删除设备结果 */
    public void onEventMainThread(UnbindDeviceEvent unbindDeviceEvent) {
        view.hideDialog();
        // Error code 0 is the only success; any other code takes the failure branch.
        boolean isSuc = true ;
        if (unbindDeviceEvent.getErrorCode() == 0) {
            isSuc = true ;
        } else {
            isSuc = false ;
        }
        String msg = isSuc ? "删除设备成功！" : "删除设备失败，请稍候再试！";
        if (isSuc) {
            // Quick-access directories are cleared by the device name carried in the event.
            TimeAlbumConfig.getInstance().clearQuickAccessDirs(unbindDeviceEvent.getName());
            StatHelperConst.device_delete_success.onEvent();
            XLLog.d("RefreshPageEvent", "UnBindDeviceEvent RefreshPageEvent");
            // Subscribers of CinemaCloseEvent on the default bus are told once the device is gone.
            EventBus.getDefault().post(new CinemaCloseEvent());
        } else {
            StatHelperConst.device_delete_fail.onEvent();
        }
        view.showMessage(msg);
        // The view hears the outcome after the message, on success and failure alike.
        view.onDeleteFinished(isSuc);

    }
}
