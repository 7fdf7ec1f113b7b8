/*
 * Handles the delete action for files chosen in select mode of the recent-files activity. When the
 * disk is connected, it gathers each selected item's path. It then shows a confirmation dialog
 * whose OK button gets a BatchDeleteClickListener holding those paths. When the disk is not
 * connected, it shows a toast and leaves select mode. The dialog is created once and kept on the
 * activity.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskFileItem;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.List;

//删除
class DeleteSelectedAction extends EditModeCallback<DiskFileItem> {
    /**
     * Owner activity; it holds the shared dialog and the select-mode state that this action reads
     * and changes.
     */
    final DailyRecentFileActivity activity;

    /**
     * iconRes and textRes are passed unchanged to EditModeCallback.
     */
    DeleteSelectedAction(DailyRecentFileActivity dailyRecentFileActivity, int iconRes, int textRes) {
        super(iconRes, textRes);
        this.activity = dailyRecentFileActivity;
    }

    @Override
    public void onAction(List<DiskFileItem> selectedFiles) {
        if (DiskConnectionChecker.isConnected()) {
            // Only null is turned away here; an empty list goes on and opens the dialog with zero
            // paths.
            if (selectedFiles == null) {
                ToastUtil.getInstance().show(this.activity.getString(R.string.cloud_select_none_delete_file));
                return;
            }
            // Paths keep the selection order, e.g. two selected items become urls[0] and urls[1].
            String[] urls = new String[selectedFiles.size()];
            for (int i = 0; i < selectedFiles.size(); i++) {
                urls[i] = ((DiskFileItem) selectedFiles.get(i)).getFilePath();
            }
            // Created lazily on first use and reused on later calls; the 2 is passed unchanged to
            // DeleteConfirmDialog.
            if (this.activity.batchDeleteDialog == null) {
                this.activity.batchDeleteDialog = new DeleteConfirmDialog(this.activity.activity, 2);
            }
            // The listener is set again on every call, so the OK button works on the paths from
            // this call and not on those from an earlier selection.
            this.activity.batchDeleteDialog.okButton.setOnClickListener(new BatchDeleteClickListener(this, urls));
            this.activity.batchDeleteDialog.show();
            // Select mode stays open while the dialog is shown, unlike the disconnected branch
            // below.
            return;
        }
        // Reached only when the disk check fails: a toast is shown, then select mode is closed.
        ToastUtil.getInstance().show(this.activity.getString(R.string.cloud_tip_disk_not_connect));
        this.activity.exitSelectMode();
    }
}
