/*
 * Runs the delete action of CloudSeriesVideosActivity's edit mode. It checks the disk connection
 * and the selection, keeps only XLRealVideo entries and collects their paths. It then shows a
 * shared confirmation dialog whose OK button is bound to those paths; only the confirm step sends
 * the request.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.page;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLRealVideo;
import com.cyvolio.timealbum.plugins.cloudplugin.dialogs.DeleteConfirmDialog;
import com.cyvolio.timealbum.plugins.cloudplugin.disk.util.DiskConnectionChecker;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class SeriesDeleteEditListener extends
        EditModeCallback<XLFile> {

    final CloudSeriesVideosActivity activity;
    SeriesDeleteEditListener(CloudSeriesVideosActivity activity, int titleResId, int maxSelectCount) {
        super(titleResId, maxSelectCount);
        this.activity = activity;
    }

    @Override
    public void onAction(List<XLFile> selection) {
        // Without a disk connection edit mode is closed as well, unlike the empty-selection case,
        // which keeps it open for another choice.
        if (!DiskConnectionChecker.isConnected()) {
            ToastUtil.getInstance().show(
                    activity.getString(R.string.cloud_tip_disk_not_connect));
            activity.exitEditMode();
            return;
        }
        // A null or empty selection gets the none-selected hint.
        if (selection == null || selection.isEmpty()) {
            ToastUtil
                    .getInstance()
                    .show(
                            activity.getString(R.string.cloud_select_none_delete_video));
            return;
        }
        // Only XLRealVideo entries are kept. Others are dropped without notice when at least one
        // video remains: two videos and one other entry send two paths.
        List<XLFile> downloads = new ArrayList<XLFile>();
        for (XLFile tmp : selection) {
            if (tmp instanceof XLRealVideo) {
                downloads.add(tmp);
            }
        }
        if (downloads.size() > 0) {
            String[] filePaths = new String[downloads.size()];
            for (int i = 0; i < downloads.size(); i++) {
                filePaths[i] = downloads.get(i).getFilePath();
            }
            // The dialog is created once and reused; a new OK listener is set each time so that it
            // deletes the current paths.
            if (activity.deleteDialog == null) {
                activity.deleteDialog = new DeleteConfirmDialog(activity.activity,2);
            }
            activity.deleteDialog.okButton
                    .setOnClickListener(new SeriesDeleteClickListener(this, filePaths));
            activity.deleteDialog.show();
        } else {
            ToastUtil.getInstance().show(
                    activity.getString(R.string.cloud_select_not_support_delete_movie_set));
        }
    }
}
