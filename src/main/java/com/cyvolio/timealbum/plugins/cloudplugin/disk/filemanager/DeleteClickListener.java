/*
 * Handles the OK button of the delete confirmation dialog for one menu item. It builds a device
 * delete request for that item's path, queues it, shows a waiting dialog and closes the
 * confirmation dialog. SingleDeleteResultCallback receives the result, hides the waiting dialog
 * and reloads the list on success. A new instance is set on the shared dialog's OK button each
 * time, so the request always targets the item whose menu was opened last.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

class DeleteClickListener implements View.OnClickListener {
    
    final FileMenuActionListener actionListener;

    DeleteClickListener(FileMenuActionListener fileMenuActionListener) {
        super();
        this.actionListener = fileMenuActionListener;
    }

    @Override
    public void onClick(View v) {
        // The request takes an array of paths, so the single item's path is wrapped in a
        // one-element array; the result callback reads only the first result.
        String[] filePaths = new String[]{this.actionListener.menuListener.item.getPath()};
        DeviceCallback devCallback = new SingleDeleteResultCallback(this);
        DevDeleteFileExRequest netRequest = new DevDeleteFileExRequest(XZBDeviceManager.getInstance().getCurrentDevice(), devCallback, 0);
        netRequest.setFilePaths(filePaths);
        // The result arrives later in SingleDeleteResultCallback, which dismisses the waiting dialog
        // shown next.
        NetRequestManager.getInstance().getRequestQueue().add(netRequest);
        this.actionListener.menuListener.adapter.fragment.activity.showDialog(this.actionListener.menuListener.adapter.fragment.getString(R.string.cloud_deleteing), false);
        // The confirmation dialog is reused across items, so it is only dismissed here, not
        // discarded.
        this.actionListener.menuListener.adapter.fragment.confirmDialog.dismiss();
    }
}
