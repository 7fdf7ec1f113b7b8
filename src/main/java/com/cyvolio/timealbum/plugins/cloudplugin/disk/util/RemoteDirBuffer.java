/*
 * Caches directory listings in static state, keyed by the device serial number, a '|' and the
 * caller's key, and keeps at most 16 entries by evicting the one stored longest ago. put copies
 * the list and moves its key to the end of history; get looks up the same combined key. The
 * no-device overloads use the current device from XZBDeviceManager. getDeviceFiles instead builds
 * a fresh list, one item per RemoteDevice that RemoteFilePathUtil finds for the serial.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.util;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.RemoteDevice;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RemoteDirBuffer {
    private static final String TAG = RemoteDirBuffer.class.getSimpleName();

    private static final int MAX_CACHE_SIZE = 16;

    private static Map<String, List<RemoteFileItem>> cache = new LinkedHashMap<>();
    private static List<String> history = new LinkedList<>();

    public static boolean put(String key, List<RemoteFileItem> fileItemList) {
        return put(XZBDeviceManager.getInstance().getCurrentDevice(), key, fileItemList);
    }

    public static boolean put(XLDevice device, String key, List<RemoteFileItem> fileItemList) {
        boolean ret = false;
        if (device == null || key == null || fileItemList == null) {
            return ret;
        }

        // Copying keeps later changes to the caller's list out of the cache.
        List<RemoteFileItem> cacheItems = new ArrayList<>();
        cacheItems.addAll(fileItemList);
        String realKey = device.getSerialNumber() + "|" + key;

        cache.put(realKey, cacheItems);
        // Removing then re-adding moves a re-stored key to the end; with keys A to P stored,
        // putting A again makes B the next to be evicted.
        history.remove(realKey);
        history.add(realKey);
        // drop the oldest entries beyond the limit
        while (history.size() > MAX_CACHE_SIZE) {
            String key0 = history.get(0);
            history.remove(0);
            cache.remove(key0);
        }

        XLLog.d(TAG, "add key:" + realKey + ";mapSize:" + cache.size() + ";history:" + history.size());
        return true;
    }

    public static List<RemoteFileItem> get(String key) {
        return get(XZBDeviceManager.getInstance().getCurrentDevice(), key);
    }

    public static List<RemoteFileItem> get(XLDevice device, String key) {
        List<RemoteFileItem> list = null;
        if (device == null || key == null) {
            return list;
        }

        String realKey = device.getSerialNumber() + "|" + key;

        // Returns the cached list itself, so callers share it; null when the key was never stored
        // or was already evicted.
        list = cache.get(realKey);
        return list;
    }

    public static List<RemoteFileItem> getCurrentFiles() {
        return getDeviceFiles(XZBDeviceManager.getInstance().getCurrentDevice());
    }

    public static List<RemoteFileItem> getDeviceFiles(XLDevice device) {
        List<RemoteFileItem> list = null;

        if (device != null) {
            List<RemoteDevice> deviceList = RemoteFilePathUtil.getDevicesById(device.getSerialNumber());
            // A null device list yields null, and an empty one yields an empty list.
            if (deviceList != null) {
                list = new LinkedList<>();
                RemoteFileItem item;
                for (RemoteDevice d : deviceList) {
                    item = new RemoteFileItem(11, d.getDeviceModel(),
                            d.getHardwareVersion(), 0L, d.getUsedSpace(), d.getTotalSpace());
                    list.add(item);
                }
            }
        }

        return list;
    }
}
