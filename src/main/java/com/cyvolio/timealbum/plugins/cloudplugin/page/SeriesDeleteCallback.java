/*
 * Handles the device's reply to a batch video delete from CloudSeriesVideosActivity. It hides the
 * progress dialog and counts per-file outcomes. It then shows a full-success or partial-failure
 * message and reloads the activity's data. A failed request only shows a failure message.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.XLFileRtnResult;
import com.cyvolio.timealbum.tools.ToastUtil;

class SeriesDeleteCallback extends DeviceCallback {
    final SeriesDeleteClickListener parent;
    SeriesDeleteCallback(SeriesDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onDeleteFileEx(int nResult, String fromId, int nTransaction,
            XLFileRtnResult[] retlist) {
        parent.parent.activity.baseActivity.hideDialog();
        if (nResult == 0) {
            int successCount = 0;
            int failCount = 0;
            // An entry counts as a success only when it is non-null with result 0; every other
            // entry counts as a failure.
            if (retlist != null && retlist.length > 0) {
                for (int i = 0; i < retlist.length; i++) {
                    if (retlist[i] != null
                            && retlist[i].result == 0) {// 删除成功
                        successCount++;
                    } else {
                        failCount++;
                    }
                }
            }
            // Success is judged against the number of paths sent. For example, 3 paths with 3
            // successes is full success, while 2 successes and 1 failure reports 1. A null or
            // empty reply leaves both counts at 0, so the batch message shows a count of 0.
            if (successCount >= parent.filePaths.length) {
                ToastUtil.getInstance().show(
                        parent.parent.activity.getString(R.string.cloud_delete_video_success));
            } else {
                ToastUtil.getInstance().show(
                        String.format(
                                parent.parent.activity.getString(R.string.cloud_delete_video_fail_batch),
                                failCount));
            }
            // Data is reloaded after any successful reply, even a partial one, instead of removing
            // entries locally.
            parent.parent.activity.loadData();
        } else {
            ToastUtil.getInstance().show(
                    parent.parent.activity.getString(R.string.cloud_delete_video_fail));
        }
        return true;
    }
}
