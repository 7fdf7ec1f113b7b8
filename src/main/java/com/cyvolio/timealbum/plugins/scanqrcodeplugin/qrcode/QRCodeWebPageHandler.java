/*
 * Handler that carries out page requests for the QR code web page activity, chosen by msg.what:
 * MSG_INSTALL_APP opens a URL in the browser, MSG_OPEN_APP launches another app, and MSG_FINISH
 * closes the activity. Every message is dropped unless the WebView currently shows a page on the
 * host of the URL the activity was launched with.
 */
package com.cyvolio.timealbum.plugins.scanqrcodeplugin.qrcode;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

class QRCodeWebPageHandler extends Handler {
    final QRCodeWebPageActivity activity;

    QRCodeWebPageHandler(QRCodeWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Log.i(activity.TAG, "mHandler msg.what : " + msg.what);
        // Checked before the switch, so once the page has navigated to another host its requests
        // can no longer open apps or close the screen.
        if (!activity.isOwnPage()) {
            return;
        }

        // Codes other than the three below fall through the switch and do nothing.
        switch (msg.what) {
            case QRCodeWebPageActivity.MSG_INSTALL_APP: {
                // getData() creates an empty Bundle if none was set, so a missing key yields null,
                // which openUrlInBrowser then ignores.
                Bundle data = msg.getData();
                if (data != null) {
                    activity.openUrlInBrowser(data.getString("app_install_url"));
                }
                break;
            }
            case QRCodeWebPageActivity.MSG_OPEN_APP: {
                Bundle data = msg.getData();
                if (data != null) {
                    try {
                    // A non-empty app_activity selects an explicit launch of that component in
                    // app_pkg; otherwise app_action, app_category, app_data and app_type build an
                    // implicit intent.
                    if (!TextUtils.isEmpty(data.getString("app_activity"))) {
                        activity.startActivity(QRCodeWebPageActivity.buildComponentIntent(
                                data.getString("app_pkg"),
                                data.getString("app_activity")
                        ));
                    } else {
                        activity.startActivity(QRCodeWebPageActivity.buildActionIntent(
                                data.getString("app_pkg"),
                                data.getString("app_action"),
                                data.getString("app_category"),
                                data.getString("app_data"),
                                data.getString("app_type")
                        ));
                    }
                    } catch (ActivityNotFoundException e) {
                        // When no installed app matches, the failure is only logged and the page
                        // stays open.
                        Log.w(activity.TAG, "No activity found to open app", e);
                    }

                }
                break;
            }
            case QRCodeWebPageActivity.MSG_FINISH: {
                activity.finish();
                break;
            }
        }
    }

}
