/*
 * Pull-to-refresh hook for the device manager list: pulling down from the top asks
 * XZBDeviceManager to refresh its device list and tags the request with its source.
 */
package com.cyvolio.timealbum.ui.main.dev_manager;

import android.widget.ListView;

import com.cyvolio.library.pulltorefresh.PullToRefreshBase;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;

class DeviceListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DeviceManagerActivityNew activty;

    DeviceListRefreshListener(DeviceManagerActivityNew activty) {
        this.activty = activty;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Nothing here ends the refresh spinner; that happens when the activity's showDevices or
        // stopRefreshing is called.
        XZBDeviceManager.getInstance().refreshDeviceList("DeviceManagerActivityNew_PullToRefresh");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
