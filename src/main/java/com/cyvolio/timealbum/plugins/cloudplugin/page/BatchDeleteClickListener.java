/*
 * Sends one delete request covering all selected paths when the batch-delete confirm button is
 * clicked, with a BatchDeleteCallback receiving the reply.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

class BatchDeleteClickListener implements View.OnClickListener {
    final DeleteSelectedAction owner;
    final String[] files;

    BatchDeleteClickListener(DeleteSelectedAction deleteSelectedAction, String[] paths) {
        this.owner = deleteSelectedAction;
        this.files = paths;
    }

    @Override
    public void onClick(View v) {
        // The request is queued before the UI changes; the reply arrives later in
        // BatchDeleteCallback, which hides the dialog shown here.
        DevDeleteFileExRequest request = new DevDeleteFileExRequest(XZBDeviceManager.getInstance().getCurrentDevice(), new BatchDeleteCallback(this), 0);
        request.setFilePaths(this.files);
        NetRequestManager.getInstance().getRequestQueue().add(request);
        this.owner.activity.baseActivity.showDialog(this.owner.activity.getString(R.string.cloud_deleteing), true);
        this.owner.activity.batchDeleteDialog.dismiss();
        // Select mode is left at once, before the result is known; the callback compares against
        // the paths held in files, not against the selection.
        this.owner.activity.exitSelectMode();
    }
}
