/*
 * Receives the box-space reply from an RxJava stream and copies the space list onto the device. It
 * does so only when the reply reports rtn 0.
 */
package com.cyvolio.timealbum.ui.remotedownload.manager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.net.response.RemoteDownloadBoxSpaceResponse;

import java.util.List;

import rx.functions.Action1;

class BoxSpaceAction implements Action1<RemoteDownloadBoxSpaceResponse> {
    final RemoteDownloadManger manager;
    final XLDevice device;

    BoxSpaceAction(RemoteDownloadManger manager, XLDevice device) {
        this.manager = manager;
        this.device = device;
    }

    @Override
    public void call(RemoteDownloadBoxSpaceResponse response) {
        XLLog.d(this.manager.TAG, "getBoxSpace onNext ");
        // A nonzero rtn, or a null space list, leaves the device's previous box-space value as it
        // was; the manager is used here only for its log tag.
        if (response.getRtn() == 0) {
            List<RemoteDownloadBoxSpaceResponse.SpaceEntity> space = response.getSpace();
            if (space != null) {
                this.device.setBoxSpace(space);
            }
        }
    }
}
