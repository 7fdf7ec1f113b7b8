package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.cyvolio.timealbum.tools.DialogUtil;

/**
 * "Download to the box" choice: hands the link and the page's callback data to the handler as
 * message 3. Without a box it shows the no-device dialog instead.
 */
class TransferToDeviceListener implements View.OnClickListener {
    final CinemaJSInterface jsInterface;
    final boolean hasDevice;
    final String url;
    final String jsonObj;

    TransferToDeviceListener(CinemaJSInterface jsInterface, boolean hasDevice, String url, String jsonObj) {
        this.jsInterface = jsInterface;
        this.hasDevice = hasDevice;
        this.url = url;
        this.jsonObj = jsonObj;
    }

    @Override
    public void onClick(View v) {
        if (!hasDevice) {
            DialogUtil.showNoDeviceDialog(CinemaJSInterface.mContext);
            return;
        }
        if (jsInterface.mHandler != null) {
            Message message = jsInterface.mHandler.obtainMessage(3);
            Bundle data = new Bundle();
            data.putString("TASK_URL", url);
            data.putString("TASK_RETURN_JS_DATA", jsonObj);
            message.setData(data);
            jsInterface.mHandler.sendMessage(message);
        }
    }
}
