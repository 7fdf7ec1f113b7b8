/*
 * Handles the OK button of the single-file delete confirmation opened from a document's menu. It
 * queues a delete request for that one file, shows a progress dialog and closes the confirmation.
 * DocDeleteResultCallback later hides the progress dialog and reports the result.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

class DocConfirmDeleteClick implements View.OnClickListener {

    final DocMenuItemListener parent;

    DocConfirmDeleteClick(DocMenuItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The file comes through the menu listener chain, so each click deletes exactly the file
        // whose menu was opened.
        String[] paths = new String[] { parent.parent.file.getFilePath() };
        DeviceCallback callback = new DocDeleteResultCallback(this);

        DevDeleteFileExRequest request = new DevDeleteFileExRequest(parent.parent.adapter.fragment.device, callback, 0);
        request.setFilePaths(paths);
        NetRequestManager.getInstance().getRequestQueue().add(request);

        parent.parent.adapter.fragment.activity.showDialog(parent.parent.adapter.fragment.getString(R.string.cloud_deleteing), true);
        parent.parent.adapter.fragment.deleteDialog.dismiss();
    }

}
