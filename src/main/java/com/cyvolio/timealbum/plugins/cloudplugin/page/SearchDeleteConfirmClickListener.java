/*
 * Runs when the user confirms deleting a search result. It checks the disk connection, queues a
 * delete request for that one file to the current device, shows a progress dialog and closes the
 * confirmation dialog.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.tools.ToastUtil;

class SearchDeleteConfirmClickListener implements View.OnClickListener {
    final MoreOptionsDialogListener parent;

    SearchDeleteConfirmClickListener(MoreOptionsDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {

        // Without a disk connection nothing is sent and the confirmation dialog stays open, so the
        // user can try again.
        if (!DiskConnectionChecker.isConnected()) {
            ToastUtil.getInstance().show(
                    parent.activity.getString(R.string.cloud_tip_disk_not_connect));
            return;
        }

        // One path only, so SearchDeleteFileCallback reads just the first entry of the reply.
        String[] filePaths = new String[1];
        filePaths[0] = parent.file.getFilePath();
        DevDeleteFileExRequest requestInfo = new DevDeleteFileExRequest(
                XZBDeviceManager.getInstance().getCurrentDevice(), new SearchDeleteFileCallback(this), 0);
        requestInfo.setFilePaths(filePaths);
        // The request is only queued here; its outcome arrives later in
        // SearchDeleteFileCallback.onDeleteFileEx.
        NetRequestManager.getInstance().getRequestQueue().add(requestInfo);
        // The progress dialog shown here is hidden by SearchDeleteFileCallback when the reply arrives.
        parent.activity.baseActivity.showDialog(
                parent.activity.getString(R.string.cloud_deleteing),
                true);
        // The confirmation dialog is closed only after the request is queued and the progress
        // dialog is up.
        parent.activity.deleteDialog.dismiss();

    }
}
