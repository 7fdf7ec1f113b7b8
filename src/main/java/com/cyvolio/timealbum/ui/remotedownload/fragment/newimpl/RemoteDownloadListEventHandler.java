package com.cyvolio.timealbum.ui.remotedownload.fragment.newimpl;

import com.cyvolio.timealbum.event.devicemanager.DeviceFlagEvent;
import com.cyvolio.timealbum.plugins.morefeature.MoreFeatureContronl;

/**
 * Device flag events refresh the login state unless fragment.currentState is 1. Refresh and login
 * requests always refresh it, after the base handling.
 */
class RemoteDownloadListEventHandler extends MoreFeatureContronl.ControlListener {

    private final RemoteDownloadListFragment fragment;

    RemoteDownloadListEventHandler(RemoteDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeviceChanged(DeviceFlagEvent device) {
        super.onDeviceChanged(device);
        if (fragment.currentState != 1) {
            fragment.refreshLoginState();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        fragment.refreshLoginState();
    }

    @Override
    public void onLoginChanged() {
        super.onLoginChanged();
        fragment.refreshLoginState();
    }

}
