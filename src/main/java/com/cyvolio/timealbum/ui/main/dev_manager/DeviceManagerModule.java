/*
 * Links the device manager presenter to XZBDeviceManager through the default EventBus. The
 * constructor registers this module, deleteDevice starts an unbind, and the two main-thread
 * handlers turn UnbindDeviceEvent and DeviceListEvent into presenter calls. unregister must be
 * called when the screen goes away, because until then the bus keeps this module and its presenter
 * reachable.
 */
package com.cyvolio.timealbum.ui.main.dev_manager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.common.TimeAlbumConfig;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.devicemanager.DeviceListEvent;
import com.cyvolio.timealbum.event.devicemanager.UnbindDeviceEvent;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DeviceManagerModule implements DeviceManagerAction {

    private static final String TAG = DeviceManagerModule.class.getSimpleName();
    private DeviceManagerPresenter presenter;

    public DeviceManagerModule(DeviceManagerPresenter presenter) {
        this.presenter = presenter;
        // The check keeps a second registration of the same instance from being attempted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void deleteDevice(String serial_number, String admin_name) {
        // Only starts the unbind and reports nothing; deletion results are handled in the
        // UnbindDeviceEvent handler below.
        XZBDeviceManager.getInstance().unbindDevice(serial_number, admin_name);
    }

    //删除设备
    public void onEventMainThread(UnbindDeviceEvent event) {
        presenter.hideLoading();
        String tip = "";
        // Error code 0 means success: the list is reloaded from the manager and shown, and the
        // quick-access folders stored under the event's name are cleared. In both outcomes, the
        // loading dialog is hidden first and a message is shown last.
        if (event.getErrorCode() == 0) {
            tip = "删除设备成功！";
            List<XLDevice> devices = XZBDeviceManager.getInstance().getXZBDevices();
            presenter.showDevices(devices);
            TimeAlbumConfig.getInstance().clearQuickAccessDirs(event.getName());
            StatHelperConst.device_delete_success.onEvent();
        } else {
            tip = "删除设备失败，请稍候再试！";
            StatHelperConst.device_delete_fail.onEvent();
        }
        presenter.showMessage(tip);
    }

    //刷新设备
    public void onEventMainThread(DeviceListEvent event) {
        // The event's contents are ignored, so any DeviceListEvent triggers a full reload. A null
        // or empty list clears the screen instead.
        List<XLDevice> devices = XZBDeviceManager.getInstance().getXZBDevices();
        if (devices != null && !devices.isEmpty()) {
            XLLog.d(TAG, "DeviceChangeEvent devicelist has data");
            presenter.updateDevices(devices);
        } else {
            XLLog.d(TAG, "DeviceChangeEvent devicelist empty");
            presenter.clearDevices();
        }
    }
}
