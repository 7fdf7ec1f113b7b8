/*
 * Checks that the current device is online at the remote download service. execute registers this
 * object on the event bus and queues a peer list task, keeping its request id as cookie; the reply
 * arrives as a RemoteDownloadListPeerEvent on the main thread. The request succeeds only if the
 * reply has error code 0 and lists a peer whose pid equals the current device's peer id and whose
 * online value is 1. Every other reply to this cookie fails.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import android.text.TextUtils;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.event.remote_download.RemoteDownloadListPeerEvent;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.net.task.RemoteDownload.RemoteDownloadListPeerReqTask;
import com.cyvolio.timealbum.tools.EventBusHelper;

public class CheckConnectRemoteDownloadServerRequest extends LanRequest {
    private static final String TAG = CheckConnectRemoteDownloadServerRequest.class.getSimpleName();
    /**
     * Request id of the queued peer list task, compared with each event's cookie.
     */
    private int cookie;

    @Override
    public void execute() {
        // Registration comes before queuing so that the reply event can be delivered to
        // onEventMainThread.
        EventBusHelper.register(this);
        requestPeerList();
    }

    private void requestPeerList() {
        RemoteDownloadListPeerReqTask task = new RemoteDownloadListPeerReqTask(0);
        NetRequestManager.getInstance().addTask(task);
        cookie = task.getRequestId();
    }

    public void onEventMainThread(RemoteDownloadListPeerEvent event) {
        XLLog.i(TAG, "onEventMainThread RemoteDownloadListPeerEvent");
        XLDevice xlDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // This check runs before the cookie test, so while there is no current device, any peer
        // list event fails the request.
        if (null == xlDevice) {
            onFailure("无法获取peeid,连接下载服务器失败");
            return;
        }
        // An event with a different cookie is ignored; the request keeps waiting for its own
        // reply.
        if (event.getCookie() == cookie) {
            StringBuilder errorMsg = new StringBuilder();
            errorMsg.append("返回码：").append(event.getErrorCode());
            if (event.getErrorCode() != 0) {
                onFailure("连接下载服务器请求失败");
            } else {
                XLLog.i(TAG, "onEventMainThread event.getErrorCode() == 0");
                if (event.getResponse() != null
                        && event.getResponse().peerList != null) {
                    for (int i = 0; i < event.getResponse().peerList.size(); i++) {
                        if (event.getResponse().peerList.get(i).pid
                                .equals(xlDevice.getPeerId())) {
                            XLLog.i(TAG,
                                    "onEventMainThread event.getResponse().peerList.get(i).pid.equals(xlDevice.getPeerId())");
                            // A matching but offline peer does not fail the request at once; the
                            // loop keeps looking and then falls through to the failure below.
                            if (event.getResponse().peerList.get(i).online == 1) {
                                XLLog.i(TAG,
                                        "onEventMainThread event.getResponse().peerList.get(i).online == 1");
                                // The success value is the return code text, for example 返回码：0.
                                onSuccess(errorMsg.toString());
                                return;
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(event.getErrorMsg())) {
                    errorMsg.append(" 错误信息：").append(event.getErrorMsg());
                    onFailure(errorMsg.toString());
                } else {
                    onFailure("连接下载服务器失败");
                }
            }
        } else {
            return;
        }
    }
}
