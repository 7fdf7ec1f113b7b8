/*
 * Reacts to a USB info query for the hard disk screen by showing a fetch-failure toast when the
 * error code is nonzero or no response arrived.
 */
package com.cyvolio.timealbum.ui.mine;

import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;

class HardDiskUsbInfoCallback extends DeviceCallback {

    final MineHardDiskInfoActivity activity;

    HardDiskUsbInfoCallback(MineHardDiskInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGetUSBInfo(int errCode, String errStr, int seq,
            XLUSBInfoResponse usbInfoResponse) {
        if (errCode != 0 || usbInfoResponse == null) {
            Toast.makeText(activity, R.string.mine_fetch_firmware_info_fail, 0).show();
            // This returns true only on failure; a successful response with a nonzero body returns
            // false.
            return true;
        }
        return false;
    }
}
