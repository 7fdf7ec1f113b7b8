/*
 * Runs on the looper of the thread that created it and turns numbered messages into actions on its
 * CinemaDetailActivity. For message 3 it reads the link and optional page callback data from the
 * message bundle and hands them to a new CinemaDownloadFileHandler. The other handled codes show
 * the login dialog, close the page or reveal the web view.
 */
package com.cyvolio.timealbum.plugins.videoplugin.cinema.webviewComponent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.tools.DialogUtil;

/**
 * Requests from CinemaJSInterface for CinemaDetailActivity, by msg.what: 3 download to the box,
 * 4 ask to log in, 6 close the page, 8 show the web view. Others concern the main page only.
 */
class CinemaMessageHandler extends Handler {
    final CinemaDetailActivity activity;

    CinemaMessageHandler(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                Bundle bundle = msg.getData();
                // A message without data gives an empty url and no callback data, which takes the
                // plain download path.
                String url = bundle != null ? bundle.getString(CinemaDetailActivity.EXTRA_TASK_URL, "") : "";
                String jsReturn = bundle != null ? bundle.getString(CinemaDetailActivity.EXTRA_TASK_RETURN_JS_DATA) : null;
                CinemaDownloadFileHandler downloadHandler = new CinemaDownloadFileHandler();
                // Empty callback data goes to handleScanResult; otherwise
                // handleScanResultWithCallback also gets the data to return to the page.
                if (TextUtils.isEmpty(jsReturn)) {
                    downloadHandler.handleScanResult(url, activity);
                } else {
                    downloadHandler.handleScanResultWithCallback(url, jsReturn, activity);
                }
                break;
            case 4:
                DialogUtil.showLoginDialog(activity, activity.getString(R.string.yingbar_login_popup_title),
                        activity.getString(R.string.yingbar_login_popup_msg));
                break;
            case 6:
                activity.finish();
                break;
            case 8:
                activity.setWebViewVisible(true);
                break;
            // Any other code is ignored here.
            default:
                break;
        }
    }
}
