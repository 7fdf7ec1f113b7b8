/*
 * Receives the outcome of the LAN search started by CheckLanDeviceRequest, ignoring devices
 * reported one at a time. When the search finishes, the entry whose device id matches the current
 * device's serial number, ignoring case, supplies the address stored in the request; the task then
 * sends its heartbeat.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;

import java.util.List;

class LanSearchCallback implements XZBLanSearcher.SearchCallback {
    final CheckLanDeviceRequest request;

    final LanDeviceCheckTask task;

    LanSearchCallback(CheckLanDeviceRequest request, LanDeviceCheckTask task) {
        this.request = request;
        this.task = task;
    }

    @Override
    public void onDeviceFound(SearchResult result) {
        // Empty implementation
    }

    @Override
    public void onSearchFinished(List<SearchResult> results) {
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device != null) {
            // If several entries match, the last one wins; with no match, deviceIp keeps its
            // earlier value, which starts out empty.
            for (SearchResult result : results) {
                if (device.getSerialNumber().compareToIgnoreCase(
                        result.getDeviceId()) == 0) {
                    request.deviceIp = result.getIp();
                }
            }
        }
        task.sendHeartbeat();
    }
}
