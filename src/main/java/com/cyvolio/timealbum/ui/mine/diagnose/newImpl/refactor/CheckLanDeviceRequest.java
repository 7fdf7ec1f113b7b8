package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import android.os.Handler;
import android.os.Looper;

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
        // The search is started on the main thread, where the searcher finishes its searches and
        // hands out (then clears) its one-shot callback, so the callback set here is not lost.
        new Handler(Looper.getMainLooper()).post(task);
    }

    final void searchLanDevices(LanDeviceCheckTask task) {
        XZBLanSearcher.getInstance().startSearchWithCallback(3000,
                new LanSearchCallback(this, task));
    }
}
