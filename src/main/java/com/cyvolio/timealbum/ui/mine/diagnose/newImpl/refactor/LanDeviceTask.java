package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.timealbum.devicemanager.searcher.XZBLanSearcher;

class LanDeviceTask implements Runnable {
    final GetLanDeviceRequest request;

    LanDeviceTask(GetLanDeviceRequest request) {
        this.request = request;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The search bound is 3000. The outcome is decided only in
        // LanDeviceFoundCallback.onSearchFinished.
        XZBLanSearcher.getInstance().startSearchWithCallback(3000, new LanDeviceFoundCallback(this));
    }
}
