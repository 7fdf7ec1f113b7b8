/*
 * Per-request device callback for DeleteFileRequestQueue that feeds each delete result into the
 * queue's batch tally and then releases the queue slot.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request.queue;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;

class DeleteFileCallback extends DeviceCallback {

    final DeleteFileRequestQueue owner;

    DeleteFileCallback(DeleteFileRequestQueue owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDeleteFileEx(int errcode, String path, int cookie, XLFileRtnResult[] rtnResults) {
        XLLog.d("DeleteFileRequestQueue","onDeleteFileEx result = " + errcode);
        // The result is recorded before deQueue so the batch tally already includes it when
        // deQueue dispatches the next request.
        owner.onItemResult(errcode, rtnResults);
        owner.deQueue();
        return super.onDeleteFileEx(errcode, path, cookie, rtnResults);
    }
}
