/*
 * Per-request device callback for SetFileAttrExRequestQueue that passes each attribute result,
 * with its path, into the queue's batch tally and then frees the queue slot.
 */
package com.cyvolio.timealbum.devicemanager.dev.net.request.queue;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;

class SetFileAttrExCallback extends DeviceCallback {

    final SetFileAttrExRequestQueue owner;

    SetFileAttrExCallback(SetFileAttrExRequestQueue owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSetFileAttrEx(int result, String path, int cookie, XLFileRtnResult[] fileRtnResult) {
        XLLog.d("SetFileAttrExRequestQueue","onSetFileAttrEx result = " + result);
        // Recording precedes deQueue so the tally is updated before the next request is
        // dispatched.
        owner.onItemResult(result,fileRtnResult,path);
        owner.deQueue();
        return super.onSetFileAttrEx(result, path, cookie, fileRtnResult);
    }
}
