/*
 * Handles the JSON reply to DevDeleteFileExRequest. It parses the per-file results, drops each
 * qualifying path from the recent-files list, and then reports the overall code and the results
 * array to the DeviceCallback. The recent-list cleanup runs before the callback, so listeners see
 * the list already updated.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request;

import com.android.volley.Response;
import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.devicemanager.dev.net.response.DevDeleteFileExResponse;
import com.cyvolio.timealbum.plugins.cloudplugin.net.request.RecentRemoveFileTask;
import com.cyvolio.timealbum.tools.JsonManager;

class DeleteFileExResponseListener implements Response.Listener<String> {
    final DevDeleteFileExRequest request;
    final DeviceCallback listener;
    final int requestId;

    DeleteFileExResponseListener(DevDeleteFileExRequest request, DeviceCallback listener, int requestId) {
        this.request = request;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        XLLog.d(DevDeleteFileExRequest.TAG, "onResponse " + response);
        DevDeleteFileExResponse rsp;
        try {
            rsp = JsonManager.getInstance().getJsonParser().fromJson(response,
                    DevDeleteFileExResponse.class);
            //删除成功后，再删除最近列表中的内容
            for (XLFileRtnResult result : rsp.delFileResultList) {
                // Only entries whose result is 0 or 2 are removed from the recent list; any other
                // result leaves the path there.
                if (result.result == 0 || result.result == 2) {
                    RecentRemoveFileTask.removeFile(null, null, result.path, 0, null);
                }
            }
        } catch (Exception e) {
            // Reached when parsing throws, when the parse yields null or no list (the loop then
            // dereferences null), or when removeFile throws; paths removed before such a throw
            // stay removed.
            listener.onDeleteFileEx(-1, "json error", requestId, null);
            return;
        }
        // rtn is collapsed to 0 or -1, so an rtn of 3 is reported as -1, while the full per-file
        // list still goes to the caller.
        listener.onDeleteFileEx(rsp.rtn == 0 ? 0 : -1, "ok", requestId,
                rsp.delFileResultList.toArray(new XLFileRtnResult[rsp.delFileResultList.size()]));
    }
}
