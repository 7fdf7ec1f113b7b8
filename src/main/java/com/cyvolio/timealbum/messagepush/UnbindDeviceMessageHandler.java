/*
 * Handles the unbindDevice push message, which tells the user that an administrator removed their
 * link to a device. handleMessage parses the JSON body, stores it in message, and either posts a
 * notification naming the device (in the background) or shows a one-button dialog on the top
 * activity. The dialog button, and a notification click when an activity is on top and the device
 * is known, both call XZBDeviceManager.handleUnbindDevice for the stored device id. They return to
 * MainActivity when that device was the current one.
 */
package com.cyvolio.timealbum.messagepush;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.common.BaseBean;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.tools.JsonManager;
import com.cyvolio.timealbum.tools.StorageUtil;
import com.cyvolio.timealbum.ui.MainActivity;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.OneButtonDialog;

import java.io.Serializable;

public class UnbindDeviceMessageHandler extends BaseMessageHandler {

    private String messageType = "unbindDevice";
    static String TAG = UnbindDeviceMessageHandler.class.getSimpleName();

    public class UnbindDeviceMessage extends BaseBean implements Serializable {
        public String userId;
        public String deviceId;
        public String masterUserId;
    }
    
    /**
     * Package-visible so UnbindDialogListener can read the device id; it holds the latest parsed
     * message.
     */
    UnbindDeviceMessage message;

    @Override
    public void register() {
        MessagePushManager.getInstance().registerHandler(getMessageType(), this);
    }
    
    
    @Override
    public String getMessageType() {
        return messageType;
    }

    @Override
    public void handleMessage(String jsonBody) {
        XLLog.c(TAG, "enter handlerMessage msg=" + jsonBody);
        UnbindDeviceMessage msg = parseMessage(jsonBody);
        if (msg != null) {
            message = msg;
            XLLog.c(TAG, "deviceId=" + message.deviceId);
            // The device model is used as the display name when the device is known; otherwise the
            // name comes from StorageUtil for the same id.
            XLDevice device = XZBDeviceManager.getInstance().findDeviceById(message.deviceId);
            if (TimeAlbumApplication.getInstance().isInBackground()) {
                String storageName = StorageUtil.getStorageName(message.deviceId);
                NotificationManager.showNotification("下载宝解除关联通知", "下载宝解除关联通知", "管理员解除了您和(" + (device != null ? device.getDeviceModel() :  storageName) + ")的关联", UnbindDeviceMessageHandler.this);
            } else {
                showUnbindDialog(TimeAlbumApplication.getInstance().getTopActivity());
            }

        }
    }
    
    private UnbindDeviceMessage parseMessage(String jsonBody) {
        try {
            return JsonManager.getInstance()
                    .getGson()
                    .fromJson(jsonBody, UnbindDeviceMessage.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onNotificationClick(Context context) {
        XLLog.c(TAG, "enter onNotificationClick 我胡汉三回来了，哈哈");
        // With no activity on top, the app is only launched and the unbind is not applied here.
        if (TimeAlbumApplication.getInstance().getTopActivity() == null) {
            launchApp(TimeAlbumApplication.getAppContext());
        } else {
            XLDevice device = XZBDeviceManager.getInstance().findDeviceById(message.deviceId);
            // A device that is no longer known also just launches the app, skipping the unbind.
            if (device == null) {
                launchApp(TimeAlbumApplication.getAppContext());
                return;
            }
            XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
            boolean isCurrent = false;
            // Checked before handleUnbindDevice runs, so the result reflects the current device as
            // it was before the unbind.
            if (currentDevice != null && currentDevice.getSerialNumber().equals(message.deviceId)) {
                isCurrent = true ;
            }
            XZBDeviceManager.getInstance().handleUnbindDevice(LoginHelper.getInstance().getUserInfo().getUserId(), message.deviceId);
            if (isCurrent) {
                MainActivity.launchFromContext(TimeAlbumApplication.getInstance().getTopActivity());
            } else {
                launchApp(TimeAlbumApplication.getAppContext());
            }
        }
        
    }
    
    private void showUnbindDialog(Context context) {
        
        // The dialog appears only when the message's userId equals the logged-in user's id; for
        // any other user, nothing is shown.
        if (TextUtils.equals(LoginHelper.getInstance().getUserInfo().getUserId(), message.userId)) {
            OneButtonDialog dialog = new OneButtonDialog(context);
            XLDevice device = XZBDeviceManager.getInstance().findDeviceById(message.deviceId);
            String storageName = StorageUtil.getStorageName(message.deviceId);
            dialog.setContent("管理员解除了您和(" + (device != null ? device.getDeviceModel() : storageName) + ")的关联!");
            dialog.setButtonListener(new UnbindDialogListener(this));
            dialog.show();
        }
    }

}
