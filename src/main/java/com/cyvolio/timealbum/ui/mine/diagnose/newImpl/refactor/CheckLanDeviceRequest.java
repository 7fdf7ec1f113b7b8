package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;

/**
 * deviceIp starts empty and is set by LanSearchCallback when the search finds the current device.
 */
public class CheckLanDeviceRequest extends LanRequest {
    static final String TAG = CheckLanDeviceRequest.class.getSimpleName();
    String deviceIp = "";

    @Override
    public void execute() {
        startLanCheck();
    }

    public void startLanCheck() {
        XLLog.d(TAG, "checkLanDevice");
        LanDeviceCheckTask task = new LanDeviceCheckTask(this);
        // The check runs on its own new thread, not the caller's.
        new Thread(task).start();
    }

    final void searchLanDevices(LanDeviceCheckTask task) {
        XZBLanSearcher.getInstance().startSearchWithCallback(3000,
                new LanSearchCallback(this, task));
    }
}
