/*
 * Checks which local-only devices answer a heartbeat. startSearch queues a HeartbeatRunnable on a
 * single-thread executor. That runnable picks the devices whose isLocalOnly is true and queues one
 * DevHeartbeatRequest per device with NetRequestManager. Each request carries its own
 * HeartbeatStatusListener, which posts a LanSearchEvent when the device answers while
 * XZBLanSearcher is still searching.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevHeartbeatRequest;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;
import com.cyvolio.timealbum.net.NetRequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HeartbeatSearch implements Searcher {
    public static final String NAME = "HeartbeatSearch";
    static final String TAG = HeartbeatSearch.class.getSimpleName();

    private ExecutorService executor;
    private Runnable runnable;

    public HeartbeatSearch() {
        initExecutor();
    }

    private void initExecutor() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static HeartbeatSearch getInstance() {
        return HeartbeatSearchHolder.INSTANCE;
    }

    private Runnable createRunnable() {
        runnable = new HeartbeatRunnable(this);
        return runnable;
    }

    @Override
    public boolean isTimedOut() {
        return !XZBLanSearcher.getInstance().isSearching();
    }

    @Override
    public void startSearch(int searchCount) {

        executor.execute(createRunnable());
    }

    /**
     * 获取所有近场设备
     */
    final List<XLDevice> getOnlineDevices() {
        // 1.获取所有近场设备
        List<XLDevice> onlineDevices = new ArrayList<>();
        // A null device list yields an empty result instead of failing; the list is fetched a
        // second time for the loop.
        if (XZBDeviceManager.getInstance().getDevices() != null) {
            for (XLDevice device : XZBDeviceManager.getInstance().getDevices()) {
                if (device.isLocalOnly()) {
                    onlineDevices.add(device);
                }
            }
        }

        return onlineDevices;
    }

    void queryDevices(List<XLDevice> devices) {

        // Expects a non-null list. getOnlineDevices always returns one, and when it is empty no
        // heartbeat is sent.
        for (XLDevice device : devices) {
            sendHeartbeat(device);
        }
    }

    private void sendHeartbeat(XLDevice device) {

        XLLog.d(TAG, "deviceid = " + device.getSerialNumber() + " 心跳搜索方案，是近场，发起心跳");

        HeartbeatStatusListener listener = new HeartbeatStatusListener(this, device);
        int longOvertimeToPing = 0;

        DevHeartbeatRequest localLoginRequest = new DevHeartbeatRequest(device, listener, longOvertimeToPing);
        // Marks the request as local and addresses it to the device's stored IP before handing it
        // to NetRequestManager.
        localLoginRequest.setLocalHost(true, device.getIp());
        NetRequestManager.getInstance().addRequest(localLoginRequest);
    }

    /**
     * Holder class: INSTANCE is created on the first getInstance call, and the JVM's class
     * initialization runs that creation only once.
     */
    private static class HeartbeatSearchHolder {
        private static final HeartbeatSearch INSTANCE = new HeartbeatSearch();
    }
}
