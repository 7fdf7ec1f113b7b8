/*
 * Runs when the LAN search finishes. It scans the results for the device whose id matches the
 * activity's currentVersion, ignoring case. If a device matches, it queries that device's version
 * info through its LAN address; if nothing matches, it calls loadDeviceList. Devices reported one
 * by one during the search are ignored, and only the final list counts.
 */
package com.cyvolio.timealbum.ui.mine;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.searcher.SearchResult;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;

import java.util.Iterator;
import java.util.List;

/**
 * Looks for the updated device on the LAN and falls back to the remote device list.
 */
class RouterSearchListener implements XZBLanSearcher.SearchCallback {

    final MineUpdateHardwareActivity activity;

    RouterSearchListener(MineUpdateHardwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(SearchResult device) {
    }

    @Override
    public void onSearchFinished(List<SearchResult> devices) {
        SearchResult target = null;
        XLLog.d(((MineUpdateHardwareActivity) activity).TAG, "onSearchRouterDeviceResult :");
        // A null list is handled like an empty one: target stays null and loadDeviceList runs.
        if (devices != null) {
            Iterator iterator = devices.iterator();
            do {
                if (!iterator.hasNext()) break;
                SearchResult device = (SearchResult) iterator.next();
                if (device.getDeviceId().compareToIgnoreCase(activity.currentVersion) == 0) {
                    target = device;
                    XLLog.d(((MineUpdateHardwareActivity) activity).TAG, "search结果：找到设备");
                    // The first match wins; later results with the same id are not examined.
                    break;
                }
            } while (true);
        }
        // Both figures are elapsed milliseconds, one since startTime and one since lastQueryTime,
        // and are used only for logging.
        XLLog.d(((MineUpdateHardwareActivity) activity).TAG,
                String.format("mScanTime:%s, TIMEOUT_MILI_SECONDS:%s",
                        System.currentTimeMillis() - activity.startTime,
                        System.currentTimeMillis() - activity.lastQueryTime));
        if (target == null) {
            XLLog.d(((MineUpdateHardwareActivity) activity).TAG, "search结果为空，没找到设备");
            activity.loadDeviceList();
        } else {
            XLLog.d(((MineUpdateHardwareActivity) activity).TAG, "search ，查看版本号是否得到升级");
            XZBDeviceManager.getInstance();
            XLDevice device = XZBDeviceManager.createBoundDevice(target.getDeviceId(), target.getIp());
            activity.queryVersionInfo(device);
        }
    }
}
