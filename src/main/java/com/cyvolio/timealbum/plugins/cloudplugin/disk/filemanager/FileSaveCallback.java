/*
 * Bottom-bar save action for edit mode: queues the selected remote entries for download to the
 * phone. Only entries of type 13 become AlbumFile downloads on the current device; everything else
 * in the selection is dropped. Edit mode is left only when at least one file was queued, so a
 * selection with no type-13 entries keeps the selection and shows a toast instead.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表，编辑模式，保存文件回调
 */
class FileSaveCallback extends EditModeCallback<RemoteFileItem> {
    final FileManagerActivity activity;

    FileSaveCallback(FileManagerActivity daf,
                     int iconRes, int textRes) {
        super(iconRes, textRes);
        this.activity = daf;
    }

    @Override
    public void onAction(List<RemoteFileItem> dirEntries) {
        // Both null and empty selections end here with the nothing-selected toast.
        if (dirEntries == null || dirEntries.size() < 1) {
            ToastUtil.getInstance().show(activity.getString(
                  R.string.cloud_select_none_save_file));
        } else {
            List<AlbumFile> files = new ArrayList<AlbumFile>();
            for (RemoteFileItem item : dirEntries) {
                if (item.getType() == 13) {
                    files.add(new AlbumFile(
                            XZBDeviceManager.getInstance().getCurrentDevice(),
                            item.getPath(), item.getSize()));
                }
            }

            if (files.size() < 1) {
                ToastUtil.getInstance().show(activity.getString(
                      R.string.cloud_select_not_support_save_dir));
            } else {
                // With three selected items of which two are of type 13, files.size() is 2 and the
                // log reads 2/3; both files are still queued.
                if (files.size() < dirEntries.size()) {
                    XLLog.d(activity.TAG, "文件数量:" + files.size() + "/" + dirEntries.size());
                }else{
                    XLLog.d(activity.TAG, "全部文件数量:" + files.size());
                }
                XLDownloadManager.getInstance().addFiles(files);
                activity.navigator.getCurrent().exitEditMode();
            }
        }
    }
}
