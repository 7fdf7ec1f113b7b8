/*
 * Synchronous check for a current device. execute reports success when the device manager returns
 * a current device and failure when it returns null, passing null as the value in both cases.
 */
package com.cyvolio.timealbum.ui.mine.diagnose.newImpl.refactor;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

public class CheckHasDeviceRequest extends LanRequest {
    private static final String TAG = CheckHasDeviceRequest.class.getSimpleName();

    @Override
    public void execute() {
        boolean hasDevice = hasDevice();
        if (hasDevice) {
            onSuccess(null);
        } else {
            onFailure(null);
        }
    }

    /**
     * Only the presence of a device is tested, not its state.
     */
    private boolean hasDevice() {
        XLLog.d(TAG, "checkHasDevice");
        XLDevice xlDevice = XZBDeviceManager.getInstance().getCurrentDevice();
        if (null == xlDevice) {
            XLLog.i(TAG, "check has Device fail");
            return false;
        }
        XLLog.i(TAG, "check has Device success");
        return true;
    }
}
