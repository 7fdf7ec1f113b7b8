/*
 * Sits between a MobileDeviceView and a MobileDeviceModule that it builds with a reference back to
 * itself. openDevice and connectDevice forward bind codes to the module. onDeviceSelected turns
 * the module's connect result into one of three outcomes on the view or a dialog. start and stop
 * register and unregister the module.
 */
package com.cyvolio.timealbum.ui.mobilexunlei;

import android.content.Context;

import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.devicemanager.dev.DeviceHelper;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.DialogUtil;

import java.util.List;

public class MobileDevicePresenter {

    private MobileDeviceView view;

    /**
     * Declared by its service interface, but the only assignment is the MobileDeviceModule made in
     * the constructor.
     */
    private MobileDeviceService module;

    public MobileDevicePresenter(MobileDeviceView view) {
        this.view = view;
        module = new MobileDeviceModule(this);
    }

    /**
     * The session starts with the account fields before the bind code is bound; connectDevice
     * skips the session step and only binds.
     */
    public void openDevice(Context context, String bindCode, String userId, String sessionId,
                           String userName, int vipType, int backupSpace, int isActive) {
        module.startSession(context, bindCode, userId, sessionId, userName, vipType, backupSpace, isActive);
        module.bindDevice(bindCode);
    }

    public void connectDevice(String bindCode) {
        this.module.bindDevice(bindCode);
    }

    public void onDeviceSelected(final XLDevice device) {
        // A false result shows the disk and online hint and skips the remote-permission check.
        if (module.connectDevice(device)) {
            if (!DeviceHelper.isRemoteAllowed(device)) {
                // The dialog goes on the application's top activity, not through the view, so it
                // needs a live top activity.
                DialogUtil.showTitledDialog(TimeAlbumApplication.getInstance().getTopActivity(),
                        "温馨提示",
                        "该远程功能目前仅支持钻石会员使用，其他用户仅支持局域网使用~",
                        "我知道了",
                        new DialogDismissListener(this));
            } else {
                view.showTaskList();
            }
        } else {
            view.showMessage("请确认设备在线而且已经插入硬盘");
        }
    }

    public void removeDevice(XLDevice device) {
        module.connectDevice(device);
        view.showDefaultView();
    }

    public void showDeviceList(final List<XLDevice> deviceList) {
        for (int i = 0; i < deviceList.size(); i++) {
        }
        view.showDevices(deviceList);
    }

    public void start() {
        module.register();
    }

    public void stop() {
        module.unregister();
    }
}
