/*
 * Labels the remote directory picker from USB disk information: it finds a partition whose root
 * string is a prefix of the activity's currentDir, stores that partition's name in
 * selectedDirName, and updates the path view, plus the title at depth 1.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.text.TextUtils;

import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;

class SelectRemoteDirUsbCallback extends DeviceCallback {
    final SelectRemoteDirActivity mActivity;

    SelectRemoteDirUsbCallback(SelectRemoteDirActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean onGetUSBInfo(int flag, String devid, int errorCode, XLUSBInfoResponse response) {
        // Handles only flag 0 with a non-null response; errorCode is not read.
        if (flag == 0) {
            if (response != null) {
                for (XLUSBInfoResponse.DiskInfo diskInfo : response.disklist) {
                    for (XLUSBInfoResponse.Partition part : diskInfo.partitionList) {
                        // Plain string prefix test, so root /mnt/p1 matches currentDir
                        // /mnt/p1/DCIM.
                        if (mActivity.currentDir != null && mActivity.currentDir.startsWith(part.root)) {
                            mActivity.selectedDirName = part.partName;
                            // At depth 1 with a non-empty name, both views show that name;
                            // otherwise the path view shows currentDir mapped by toLocalPath with
                            // the device serial.
                            if (mActivity.depth == 1 && !TextUtils.isEmpty(mActivity.selectedDirName)) {
                                mActivity.titleView.setText(mActivity.selectedDirName);
                                mActivity.dirPathView.setText(mActivity.selectedDirName);
                            }else {
                                String localPath = RemoteFilePathUtil.getInstance().toLocalPath(mActivity.currentDir, mActivity.device.getSerialNumber());
                                mActivity.dirPathView.setText(localPath);
                            }
                            // Exits only the partition loop; later disks are still scanned, and a
                            // later match overwrites the name and views.
                            break;
                        }
                    }
                }
            }
        }
        return true;
    }
}
