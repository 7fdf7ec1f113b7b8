package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import rx.functions.Action1;

/**
 * Result handler: a result of 1 requests the download setting of the device,
 * anything else updates the speedup header.
 */
class DeviceResultAction implements Action1 {

    final RemoteDownloadListFragment fragment;
    final XLDevice device;

    DeviceResultAction(RemoteDownloadListFragment fragment, XLDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    /**
     * The emitted value must be a non-null Integer; anything else fails the cast or the unboxing.
     */
    @Override
    public void call(Object result) {
        handleResult((Integer) result);
    }

    public void handleResult(Integer num) {
        // Only 1 requests the download setting; any other value shows the speedup header.
        switch (num.intValue()) {
            case 1:
                this.fragment.requestDownloadSetting(this.device);
                return;
            default:
                this.fragment.updateSpeedupHeader(true, false);
                return;
        }
    }
}
