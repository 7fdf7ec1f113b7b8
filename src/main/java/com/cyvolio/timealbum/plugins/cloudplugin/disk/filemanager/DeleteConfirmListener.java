/*
 * Runs when the delete confirmation is accepted: queues a DevDeleteFileExRequest for the captured
 * paths on the current device, then shows a blocking progress dialog and closes the confirmation.
 * The reply goes to DeleteResultCallback, which hides that progress dialog and reloads the list.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

class DeleteConfirmListener implements View.OnClickListener {
    final String[] paths;
    final DeleteCallback callback;
    DeleteConfirmListener(DeleteCallback deleteCallback,String[] paths){
        callback=deleteCallback;
        this.paths=paths;
    }
    @Override
    public void onClick(View v) {
        DevDeleteFileExRequest request = new DevDeleteFileExRequest(
                XZBDeviceManager.getInstance()
                        .getCurrentDevice(), new DeleteResultCallback(this),
                0);

        request.setFilePaths(paths);
        NetRequestManager.getInstance().getRequestQueue().add(request);

        callback.activity.baseActivity.showDialog(
                callback.activity.getString(R.string.cloud_deleteing), false);
        // Edit mode is left right after queuing, so the selection is cleared before the reload
        // that the result triggers.
        callback.activity.confirmDialog.dismiss();
        // 退出编辑模式
        callback.activity.navigator.getCurrent().exitEditMode();
    }
}
