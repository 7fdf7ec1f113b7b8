/*
 * Routes Messages by their what code to CinemaView's static members: 1 passes the error text to
 * listener.onError, 2 reloads the web view, 3 passes a JSON string to listener.onJsonMessage, and
 * 4 calls listener.onRefresh. Any other code is ignored.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema;

import android.os.Handler;
import android.os.Message;

final class CinemaMessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            // For code 1, msg.obj must be non-null, because toString is called on it before the
            // listener check.
            final String error = msg.obj.toString();
            if (CinemaView.listener != null) {
                CinemaView.listener.onError(error);
            }
        } else if (msg.what == 2) {
            // Code 2 reloads the web view whether or not a listener is set.
            CinemaView.reloadWebView();
        } else if (msg.what == 3) {
            if (CinemaView.listener != null) {
                String jsonStr = msg.obj.toString();
                CinemaView.listener.onJsonMessage(jsonStr);
            }

        } else if (msg.what == 4) {
            if (CinemaView.listener != null) {
                CinemaView.listener.onRefresh();
            }
        }

    }
}
