/*
 * Queues the confirmed batch delete for the chosen paths to the current device. It then shows a
 * progress dialog, closes the confirmation dialog and leaves edit mode, and the outcome arrives in
 * SeriesDeleteCallback.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevDeleteFileExRequest;
import com.cyvolio.timealbum.net.NetRequestManager;

class SeriesDeleteClickListener implements View.OnClickListener {
    final SeriesDeleteEditListener parent;
    final String[] filePaths;
    SeriesDeleteClickListener(SeriesDeleteEditListener parent, String[] filePaths) {
        this.parent = parent;
        // filePaths is kept so that the callback can compare the success count with the number of
        // paths sent.
        this.filePaths = filePaths;
    }

    @Override
    public void onClick(View v) {
        DevDeleteFileExRequest requestInfo = new DevDeleteFileExRequest(XZBDeviceManager.getInstance().getCurrentDevice(),
                new SeriesDeleteCallback(this), 0);
        requestInfo.setFilePaths(filePaths);
        NetRequestManager.getInstance().getRequestQueue().add(requestInfo);
        parent.activity.baseActivity.showDialog(
                parent.activity.getString(R.string.cloud_deleteing_video), true);
        parent.activity.deleteDialog.dismiss();
        parent.activity.exitEditMode();
    }
}
