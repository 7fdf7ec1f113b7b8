/*
 * Decides whether the current device is on the local network by matching its serial number against
 * the device ids a finished LAN search returns, then reports success or failure to the request of
 * the owning LanDeviceTask.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;

import java.util.List;

class LanDeviceFoundCallback implements XZBLanSearcher.SearchCallback {
    final LanDeviceTask task;

    LanDeviceFoundCallback(LanDeviceTask task) {
        this.task = task;
    }

    /**
     * Per-device results are ignored; only the full list given at the end decides.
     */
    @Override // com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher.SearchCallback
    public void onDeviceFound(SearchResult result) {
    }

    @Override // com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher.SearchCallback
    public void onSearchFinished(List<SearchResult> results) {
        boolean found = false;
        XLDevice currentDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        // With no current device found stays false, so the request gets onFailure, as it does for
        // an empty result list.
        if (currentDevice != null) {
            for (SearchResult result : results) {
                // The match ignores case, so a serial ab12 matches an id AB12.
                if (currentDevice.getSerialNumber().compareToIgnoreCase(result.getDeviceId()) == 0) {
                    found = true;
                }
            }
        }
        if (found) {
            XLLog.debug(GetLanDeviceRequest.TAG, "getLanDevice success");
            this.task.request.onSuccess(null);
        } else {
            XLLog.debug(GetLanDeviceRequest.TAG, "getLanDevice fail");
            this.task.request.onFailure(null);
        }
    }
}
