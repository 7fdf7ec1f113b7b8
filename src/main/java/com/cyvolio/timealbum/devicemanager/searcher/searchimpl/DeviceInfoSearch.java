/*
 * Confirms known devices over the LAN by asking each one for its device info. startSearch queues a
 * DeviceInfoSearchRunnable on a single-thread executor. That runnable takes the devices from
 * XZBDeviceManager, keeps those with a usable IP, and subscribes to one info request per device on
 * the RxJava io scheduler. Replies arrive asynchronously in DeviceInfoResultCallback or
 * DeviceInfoErrorCallback, so the runnable finishes once every request is subscribed, not when the
 * answers come back.
 */
package com.cyvolio.timealbum.devicemanager.searcher.searchimpl;

import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevGetDeviceInfoRequest;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;
import com.cyvolio.timealbum.tools.ServerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.schedulers.Schedulers;

public class DeviceInfoSearch implements Searcher {
    public static final String NAME = "DeviceInfoSearch";
    static final String TAG = DeviceInfoSearch.class.getSimpleName();

    private ExecutorService executor;
    /**
     * Holds the most recently created runnable; each startSearch replaces it.
     */
    private Runnable runnable;

    public DeviceInfoSearch() {
        initExecutor();
    }

    private void initExecutor() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    public static DeviceInfoSearch getInstance() {
        return DeviceInfoSearchHolder.INSTANCE;
    }

    private Runnable createRunnable() {
        runnable = new DeviceInfoSearchRunnable(this);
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
     * 获取所有候选设备
     */
    final List<XLDevice> getCandidateDevices() {
        // 1.获取所有候选设备
        List<XLDevice> candidateDevices = new ArrayList<>();
        // Works on a new list, so the filtering below leaves the manager's own list untouched.
        candidateDevices.addAll(XZBDeviceManager.getInstance().getDevices());

        // 2.过滤掉IP为空或为LOOPBACK_HOST的设备
        if (!candidateDevices.isEmpty()) {
            List<XLDevice> localDevices = new ArrayList<>();
            for (XLDevice device : candidateDevices) {

                String scanedDeviceIp = device.getIp();

                if (!TextUtils.isEmpty(scanedDeviceIp)
                        && !TextUtils.equals(scanedDeviceIp, ServerConfig.LOOPBACK_HOST)) {

                    localDevices.add(device);
                }
            }

            candidateDevices = localDevices;
        }

        return candidateDevices;
    }

    void queryDevices(List<XLDevice> devices) {
        // A null or empty list sends no request.
        if (null != devices && !devices.isEmpty()) {

            for (XLDevice device : devices) {
                queryDeviceInfo(device);
            }
        }
    }

    private void queryDeviceInfo(XLDevice device) {
        DevGetDeviceInfoRequest request = new DevGetDeviceInfoRequest(device, device.getIp());

        request.getDeviceInfoObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(new DeviceInfoResultCallback(this, device), new DeviceInfoErrorCallback(this));
    }

    /**
     * Holder class: INSTANCE is created on the first getInstance call, and the JVM's class
     * initialization runs that creation only once.
     */
    private static class DeviceInfoSearchHolder {
        private static final DeviceInfoSearch INSTANCE = new DeviceInfoSearch();
    }

}
