/*
 * Confirm handler for a batch document delete. It queues one delete request for all selected
 * paths, with DocDeleteCallback as the result handler, shows the progress dialog and closes the
 * batch confirmation. It then calls addDownloadPlaceholder on the fragment.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

class DocDeleteClickListener implements View.OnClickListener {

    final DeleteSelectionCallback owner;
    final String[] paths;

    DocDeleteClickListener(DeleteSelectionCallback owner, String[] paths) {
        this.owner = owner;
        this.paths = paths;
    }

    @Override
    public void onClick(View v) {
        // The callback keeps a reference to this listener so it can compare its success count with
        // paths.length.
        DeviceCallback callback = new DocDeleteCallback(this);

        DevDeleteFileExRequest request = new DevDeleteFileExRequest(owner.fragment.device, callback, 0);
        request.setFilePaths(paths);

        NetRequestManager.getInstance().getRequestQueue().add(request);

        owner.fragment.activity.showDialog(owner.fragment.getString(R.string.cloud_deleteing), true);
        owner.fragment.batchDeleteDialog.dismiss();

        owner.fragment.addDownloadPlaceholder();
    }

}
