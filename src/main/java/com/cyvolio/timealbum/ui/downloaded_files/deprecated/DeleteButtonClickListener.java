/*
 * Click handler for the delete button. It checks that files are selected and a device is
 * connected, opens a progress dialog, then asks the device to delete the selected paths, with
 * DeleteFilesCallback handling the reply.
 */
package com.cyvolio.timealbum.ui.downloaded_files.deprecated;

import android.view.View;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;

/**
 * Deletes the selected files on the device.
 */
class DeleteButtonClickListener implements View.OnClickListener {
    final CompletedDownloadActivity activity;

    DeleteButtonClickListener(CompletedDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OtherFragment.FileListAdapter adapter = activity.otherFragment.getAdapter();
        // With nothing selected a message is shown and no request is sent.
        if (adapter.getSelectedCount() == 0) {
            activity.showMessage("您尚未选择任何文件");
            return;
        }
        XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
        if (device == null) {
            activity.showMessage(activity.getString(R.string.no_connect_device));
            return;
        }
        // The dialog opens before the request goes out; DeleteFilesCallback hides it when the
        // device answers.
        activity.showDialog("正在删除文件", false);
        device.deleteDownloadFiles(adapter.getSelectedPaths(), new DeleteFilesCallback(activity));
    }
}
