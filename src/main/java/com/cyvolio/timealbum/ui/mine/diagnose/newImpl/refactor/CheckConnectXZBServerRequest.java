/*
 * Queries the device list for the current user id on an io thread as a reachability test.
 * ResultAction turns a reply into success or failure by its ret code, and ErrorAction turns a
 * thrown error into failure. The texts passed on are the detail the callback receives.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.net.UserInfoCenter;
import com.cyvolio.timealbum.net.response.QueryDeviceListResponse;
import com.cyvolio.timealbum.net.task.devicemanager.QueryDeviceListRequestTask;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reaches the box server (device manager) by asking it for the account's device list: a reply
 * with ret 0 is success.
 */
public class CheckConnectXZBServerRequest extends LanRequest {

    static final String TAG = CheckConnectXZBServerRequest.class.getSimpleName();

    @Override
    public void execute() {
        QueryDeviceListRequestTask.queryDeviceList(UserInfoCenter.getUserId())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultAction(this), new ErrorAction(this));
    }

    static class ResultAction implements Action1<QueryDeviceListResponse> {
        final CheckConnectXZBServerRequest request;

        ResultAction(CheckConnectXZBServerRequest request) {
            this.request = request;
        }

        @Override
        public void call(QueryDeviceListResponse response) {
            // A null reply and a nonzero ret both count as failure. For example, ret 3 gives
            // "返回码：3" and a null reply gives "返回码：-1".
            if (response != null && response.ret == 0) {
                XLLog.i(TAG, "connect xzb server success");
                // On success the text always shows code 0, matching the condition just checked.
                request.onSuccess("返回码：0");
            } else {
                XLLog.i(TAG, "connect xzb server fail");
                request.onFailure("返回码：" + (response == null ? -1 : response.ret));
            }
        }
    }

    static class ErrorAction implements Action1<Throwable> {
        final CheckConnectXZBServerRequest request;

        ErrorAction(CheckConnectXZBServerRequest request) {
            this.request = request;
        }

        @Override
        public void call(Throwable throwable) {
            XLLog.i(TAG, "connect xzb server error: " + throwable);
            // The throwable is only logged; the callback gets a fixed failure text instead of a
            // return code.
            request.onFailure("连接下载宝服务器失败");
        }
    }
}
