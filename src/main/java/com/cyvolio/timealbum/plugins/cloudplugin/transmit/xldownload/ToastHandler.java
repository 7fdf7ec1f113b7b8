/*
 * Turns the manager's status messages into toasts for a create failure, no login, no device and a
 * create success. For both create messages, the text depends on manager.isFromWeb(): web requests
 * use string resources, and other requests use fixed text or the message payload. Messages with
 * any other what value are ignored.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload;

import android.os.Handler;
import android.os.Message;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.application.TimeAlbumApplication;
import com.cyvolio.timealbum.tools.ToastUtil;

class ToastHandler extends Handler {
    final XLDownloadManager manager;

    ToastHandler(XLDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case XLDownloadManager.MSG_CREATE_ERROR:
                if (manager.isFromWeb()) {
                    ToastUtil.getInstance().show(TimeAlbumApplication.getContext().getResources().getString(R.string.yingba_projector_start_fail));
                } else {
                    ToastUtil.getInstance().show("创建下载任务失败");
                }
                break;

            case XLDownloadManager.MSG_NO_LOGIN:
                ToastUtil.getInstance().show("您尚未登录，请先登录");
                break;

            case XLDownloadManager.MSG_NO_DEVICE:
                ToastUtil.getInstance().show("设备尚未连接，请先连接设备");
                break;

            case XLDownloadManager.MSG_CREATE_OK:
                if (manager.isFromWeb()) {
                    ToastUtil.getInstance().show(TimeAlbumApplication.getContext().getResources().getString(R.string.yingba_projector_start));
                } else {
                    // The text comes from msg.obj, so a non-web MSG_CREATE_OK must carry a
                    // non-null obj or toString throws NullPointerException.
                    ToastUtil.getInstance().show(msg.obj.toString());
                }
                break;
        }
    }
}
