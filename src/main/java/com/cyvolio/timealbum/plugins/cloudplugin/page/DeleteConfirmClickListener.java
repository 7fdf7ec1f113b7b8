/*
 * Runs when the user confirms deleting a single file from the recent-file menu. It sends a
 * one-path delete request if the disk is connected; otherwise it only shows a toast.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.tools.ToastUtil;

class DeleteConfirmClickListener implements View.OnClickListener {
    final DialogItemListener parent;

    DeleteConfirmClickListener(DialogItemListener dialogItemListener) {
        this.parent = dialogItemListener;
    }

    @Override
    public void onClick(View v) {
        // With no disk connection nothing is sent and the confirm dialog stays open, because
        // dismiss is reached only on the connected path.
        if (DiskConnectionChecker.isConnected()) {
            String[] paths = new String[]{this.parent.item.getFilePath()};
            // DeleteFileCallback keeps a reference back to this listener so it can reach the
            // activity through parent.parent.
            DevDeleteFileExRequest request = new DevDeleteFileExRequest(XZBDeviceManager.getInstance().getCurrentDevice(), new DeleteFileCallback(this), 0);
            request.setFilePaths(paths);
            NetRequestManager.getInstance().getRequestQueue().add(request);
            this.parent.activity.baseActivity.showDialog(this.parent.activity.getString(R.string.cloud_deleteing), true);
            this.parent.activity.deleteDialog.dismiss();
            return;
        }
        ToastUtil.getInstance().show(this.parent.activity.getString(R.string.cloud_tip_disk_not_connect));
    }
}
