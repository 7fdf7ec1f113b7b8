/*
 * Confirm handler for deleting the selected photos. It queues one delete request for all paths
 * with PhotoDeleteResultCallback as handler, shows a progress dialog, closes the confirmation and
 * leaves edit mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

class PhotoConfirmDeleteClick implements View.OnClickListener {

    final PhotoDeleteSelectionListener owner;
    final String[] paths;

    PhotoConfirmDeleteClick(PhotoDeleteSelectionListener owner, String[] paths) {
        this.owner = owner;
        this.paths = paths;
    }

    @Override
    public void onClick(View v) {
        DeviceCallback callback = new PhotoDeleteResultCallback(this);

        DevDeleteFileExRequest request = new DevDeleteFileExRequest(owner.fragment.device, callback, 0);
        request.setFilePaths(paths);

        NetRequestManager.getInstance().getRequestQueue().add(request);

        owner.fragment.activity.showDialog(owner.fragment.getString(R.string.cloud_deleteing_photo), true);
        owner.fragment.deleteDialog.dismiss();
        // Edit mode is left right away, before the delete reply arrives; the callback reloads the
        // photos later.
        owner.fragment.exitEditMode();
    }

}
