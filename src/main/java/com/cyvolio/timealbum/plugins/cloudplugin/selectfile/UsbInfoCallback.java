/*
 * Handles the reply to a disk-info request sent by loadRoot. On code 0 it lists every partition of
 * every disk as a type 11 entry, sorts the entries and puts the activity back at depth 0 with no
 * current folder. On any other code it shows a toast and the error panel.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.response.XLUSBInfoResponse;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.DirEntryComparator;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.Collections;

class UsbInfoCallback extends DeviceCallback {
    
    final SelectRemoteDirActivity activity;
    
    UsbInfoCallback(SelectRemoteDirActivity a) {
        activity = a;
    }
    
    @Override
    public boolean onGetUSBInfo(int code, String dirPath, int totalRecords, XLUSBInfoResponse resp) {
        activity.baseActivity.hideDialog();
        if (code == 0) {
            activity.entries.clear();
            for (XLUSBInfoResponse.DiskInfo disk : resp.disklist) {
                for (XLUSBInfoResponse.Partition par : disk.partitionList) {
                    // Each partition's root path becomes the entry path that DirItemClickListener
                    // later queries. The time is 0, and the used and total sizes feed the
                    // used/total text in DirListAdapter.
                    RemoteFileItem item = new RemoteFileItem(11, par.partName, par.root, 0L,
                            par.usedSize, par.totleSize);
                    activity.entries.add(item);
                }
            }
            Collections.sort(activity.entries, new DirEntryComparator());
            activity.adapter.notifyDataSetChanged();
            activity.depth = 0;
            activity.currentDir = null;
            activity.titleView.setText("我的硬盘");
            activity.dirPathView.setText("我的硬盘");
        } else {
            ToastUtil.getInstance().show(activity.getString(R.string.cloud_obtain_disk_info_fail));
            activity.showError();
        }
        return true;
    }
}
