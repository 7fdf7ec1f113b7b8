/*
 * A click listener that forwards a URL and a JSON string, captured when it was built, to the
 * handler held by the shared JS interface object; nothing is sent when that handler is null.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * "Download to the phone" choice: hands the link and the page's callback data to the handler as
 * message 2.
 */
class TransferToPhoneListener implements View.OnClickListener {
    final CinemaJSInterface jsInterface;
    final String url;
    final String jsonObj;

    TransferToPhoneListener(CinemaJSInterface jsInterface, String url, String jsonObj) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.jsonObj = jsonObj;
    }

    @Override
    public void onClick(View v) {
        // The handler is read at click time, not at construction, so the handler current at the
        // click gets the message.
        if (jsInterface.mHandler != null) {
            Message message = jsInterface.mHandler.obtainMessage(2);
            Bundle data = new Bundle();
            data.putString("TASK_URL", url);
            data.putString("TASK_RETURN_JS_DATA", jsonObj);
            message.setData(data);
            jsInterface.mHandler.sendMessage(message);
        }
    }
}
