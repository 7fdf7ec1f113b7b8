/*
 * Handles the OK button of the delete confirmation. It sends a one-file delete request for the
 * menu's item to the device, shows a progress dialog and closes the confirmation.
 * DeleteFileResultListener later receives the reply and hides that progress dialog.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

class DeleteConfirmClickListener implements View.OnClickListener {
    final RecentMenuCallback owner;

    DeleteConfirmClickListener(RecentMenuCallback source) {
        this.owner = source;
    }

    @Override
    public void onClick(View v) {
        String[] paths = new String[1];
        paths[0] = owner.item.getFilePath();
        // The reply listener holds this object, and through it reaches the fragment via owner.
        DevDeleteFileExRequest request = new DevDeleteFileExRequest(owner.fragment.device, new DeleteFileResultListener(this), 0);
        request.setFilePaths(paths);
        NetRequestManager.getInstance().getRequestQueue().add(request);
        owner.fragment.activity.showDialog(owner.fragment.getString(R.string.cloud_deleteing), true);

        owner.fragment.operateDialog.dismiss();
    }
}
