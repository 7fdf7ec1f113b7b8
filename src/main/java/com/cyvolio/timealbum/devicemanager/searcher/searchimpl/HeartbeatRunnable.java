/*
 * Body of one HeartbeatSearch pass, run on that search's executor: it collects the devices marked
 * local-only and sends each one a heartbeat request.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.util.List;

class HeartbeatRunnable implements Runnable {

    final HeartbeatSearch search;

    HeartbeatRunnable(HeartbeatSearch search) {
        this.search = search;
    }

    @Override
    public void run() {
        List<XLDevice> onlineDeviceList = search.getOnlineDevices();
        search.queryDevices(onlineDeviceList);
    }
}
