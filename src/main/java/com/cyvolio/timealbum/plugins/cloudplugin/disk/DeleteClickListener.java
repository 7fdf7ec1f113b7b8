/*
 * Handles the OK button of the single-file delete confirmation. It sends one delete request for
 * the item's path to the fragment's device through the shared request queue. It then shows the
 * activity's dialog with the cloud_deleteing text and closes the confirmation dialog. The device's
 * reply goes to DeleteResultCallback, which hides that dialog again.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;

class DeleteClickListener implements View.OnClickListener {
    final DiskDirFragment.FileListAdapter listener;
    final RemoteFileItem item;

    DeleteClickListener(DiskDirFragment.FileListAdapter listener, RemoteFileItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The request takes an array of paths, so the single item's path is wrapped in a
        // one-element array.
        String[] paths = { item.getPath() };
        // The callback keeps this listener so that it can reach the fragment and the activity when
        // the reply arrives.
        DeviceCallback callback = new DeleteResultCallback(this);

        DevDeleteFileExRequest request = new DevDeleteFileExRequest(listener.fragment.device, callback, 0);
        request.setFilePaths(paths);

        NetRequestManager.getInstance().getRequestQueue().add(request);
        listener.fragment.activity.showDialog(listener.fragment.getString(R.string.cloud_deleteing), false);
        listener.fragment.confirmDialog.dismiss();
    }
}
