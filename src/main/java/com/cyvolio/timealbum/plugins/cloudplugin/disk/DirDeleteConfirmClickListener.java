/*
 * Runs when the OK button of the delete confirmation is pressed. It queues a
 * DevDeleteFileExRequest for the captured paths with a DeleteFileCallback that later reports the
 * outcome, then shows a progress dialog, closes the confirmation and leaves select mode.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

/**
 * 点击了确认删除，正在删除文件。
 * 删除后，离开编辑模式。
 */
class DirDeleteConfirmClickListener implements View.OnClickListener {
    final DirDeleteSelectionCallback deleteCallback;
    /**
     * Paths copied out of the selection in DirDeleteSelectionCallback.onAction, so leaving select
     * mode right after the click does not change what is deleted.
     */
    final String selectedNames[];

    DirDeleteConfirmClickListener(DirDeleteSelectionCallback callback, String names[]) {
        deleteCallback = callback;
        selectedNames = names;
    }

    @Override
    public void onClick(View v) {
        DevDeleteFileExRequest request = new DevDeleteFileExRequest(deleteCallback.fragment.device, new DeleteFileCallback(this), 0);
        request.setFilePaths(selectedNames);
        NetRequestManager.getInstance().getRequestQueue().add(request);
        // The progress dialog opened here is hidden by DeleteFileCallback when the reply arrives.
        deleteCallback.fragment.activity.showDialog(deleteCallback.fragment.getString(R.string.cloud_deleteing), false);
        deleteCallback.fragment.confirmDialog.dismiss();

        // 点击确认后，离开编辑模式。
        deleteCallback.fragment.leaveSelectMode();
    }
}
