/*
 * Body of one DeviceInfoSearch pass, run on that search's executor: it gathers the filtered
 * candidate devices and starts an info query for each of them.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

import java.util.List;

class DeviceInfoSearchRunnable implements Runnable{

    final DeviceInfoSearch search;

    DeviceInfoSearchRunnable(DeviceInfoSearch search) {
        this.search = search;
    }

    @Override
    public void run() {
        List<XLDevice> deviceList = search.getCandidateDevices();
        search.queryDevices(deviceList);
    }
}
