package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * What the box's web page (window.mobileClient) may ask of the app: the bound device, installing
 * or opening an app, and closing the page. Requests go to the page activity's handler.
 */
public class QRCodeJSInterface {
    private static QRCodeJSInterface instance;
    private Handler handler;
    private String deviceId;
    private String deviceType;

    public static synchronized QRCodeJSInterface getInstance() {
        if (instance == null) {
            instance = new QRCodeJSInterface();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @JavascriptInterface
    public String getDeviceId() {
        return deviceId;
    }

    @JavascriptInterface
    public String getDeviceType() {
        return deviceType;
    }

    /** Opens the app's download address in the browser. */
    @JavascriptInterface
    public void installApp(String installUrl) {
        Bundle data = new Bundle();
        data.putString("app_install_url", installUrl);
        send(QRCodeWebPageActivity.MSG_INSTALL_APP, data);
    }

    /** Starts an installed app, by its activity when given, else by an intent action. */
    @JavascriptInterface
    public void openApp(String pkg, String activity, String action, String category, String dataUri, String type) {
        Bundle data = new Bundle();
        data.putString("app_pkg", pkg);
        data.putString("app_activity", activity);
        data.putString("app_action", action);
        data.putString("app_category", category);
        data.putString("app_data", dataUri);
        data.putString("app_type", type);
        send(QRCodeWebPageActivity.MSG_OPEN_APP, data);
    }

    @JavascriptInterface
    public void finish() {
        send(QRCodeWebPageActivity.MSG_FINISH, null);
    }

    private void send(int what, Bundle data) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        if (data != null) {
            msg.setData(data);
        }
        handler.sendMessage(msg);
    }
}
