/*
 * Presents the device-rename flow: showRenameDialog checks for a current device and a logged-in
 * user before opening a name dialog, and RenameConfirmListener sends the alias update. The result
 * comes back asynchronously as an UpdateDeviceNameEvent, which this presenter receives because the
 * constructor registers it on the event bus; unregister must be called to stop that delivery.
 */
package com.cyvolio.timealbum.ui.common_logic.xzb_rename;


import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.event.devicemanager.UpdateDeviceNameEvent;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.EventBusHelper;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.DeviceNameDialog;

import de.greenrobot.event.EventBus;

public class XzbRenamePresenterImpl implements XzbRenamePresenter{

    private static final String TAG = "XzbRenamePresenterImpl";
    XzbRenameView view;

    public XzbRenamePresenterImpl(XzbRenameView view) {
        this.view = view;
        EventBusHelper.register(this);
    }

    @Override
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    @Override
    public void showRenameDialog() {
        final XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            DialogUtil.showNoDeviceDialog(view.getHostActivity());
        } else if(LoginHelper.getInstance().getUserInfo().isLoggedOut()){
            DialogUtil.showLoginRequiredDialog(view.getHostActivity());
        } else {
            final DeviceNameDialog dialog = new DeviceNameDialog(view.getHostActivity());
            // The dialog is prefilled with the device model, the same field the success handler
            // overwrites with the new name.
            dialog.setName(device.getDeviceModel());
            dialog.setLeftButtonListener((dialogInterface, i) -> dialogInterface.dismiss());
            dialog.setRightButtonListener(new RenameConfirmListener(this, device, dialog));
            dialog.setOnCancelListener(new RenameCancelListener(this));
            dialog.show();
        }
    }

    /**
     * The MainThread suffix makes EventBus call this on the UI thread. It hides the progress
     * dialog for any result, and on error code 0 sends event.getUrl() as the new name to the view
     * and the cached device, then posts a DeviceListEvent for other subscribers.
     */
    public void onEventMainThread(UpdateDeviceNameEvent event){
        XLLog.d(TAG, "UpdateDeviceNameEvent : " + event);
        view.hideDialog();
        if(event.getErrorCode() == 0){
            view.setDeviceName(event.getUrl());
            XZBDeviceManager.getInstance().getCurrentDevice().setDeviceModel(event.getUrl());
            EventBus.getDefault().post(new DeviceListEvent(6, 1, null, XZBDeviceManager.getInstance().getCurrentDevice().getSerialNumber()));
            StatHelperConst.device_rename_success.onEvent();
        } else {
            view.showMessage("修改设备名称失败，请稍后重试!");
            StatHelperConst.device_rename_fail.onEvent();
        }
    }
}
