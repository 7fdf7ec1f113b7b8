/*
 * Bottom-bar download action. It keeps only the selected entries of type 13, which
 * QueryDirCallback assigns to entries that are not directories, and wraps each one as an AlbumFile
 * with the fragment's device, path and size. It hands them to XLDownloadManager and leaves select
 * mode only when at least one file was queued.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk;

import com.cyvolio.library.utils.XLLog;
import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.download.AlbumFile;
import com.cyvolio.timealbum.plugins.cloudplugin.transmit.xldownload.XLDownloadManager;
import com.cyvolio.timealbum.tools.EditModeUtil.new_impl.EditModeCallback;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择模式下，点击了下载到手机。
 */
class DirDownloadSelectionCallback extends EditModeCallback<RemoteFileItem> {
    final DiskDirFragment fragment;

    DirDownloadSelectionCallback(DiskDirFragment dirFragment, int iconRes, int textRes) {
        super(iconRes, textRes);
        fragment = dirFragment;
    }

    @Override
    public void onAction(List<RemoteFileItem> items) {
        // Null and empty selections are handled the same way.
        if (items == null || items.size() < 1) {
            ToastUtil.getInstance().show(fragment.getString(R.string.cloud_select_none_save_file));
        } else {
            // 将RemoteFileItem中文件夹过滤，转换成AlbumFile，然后添加至下载任务中。
            List<AlbumFile> toDowmload = new ArrayList<>();
            for (RemoteFileItem item : items) {
                if (item.getType() == 13) {
                    toDowmload.add(new AlbumFile(fragment.device, item.getPath(), item.getSize()));
                }
            }

            // When every selected entry is a directory nothing is queued, and the fragment stays
            // in select mode so the selection can be changed.
            if (toDowmload.size() < 1) {
                ToastUtil.getInstance().show(fragment.getString(R.string.cloud_select_not_support_save_dir));
            } else {
                // Example: five selected entries, two of them folders, log 3/5; the folders are
                // dropped with only this log line to show it.
                if (toDowmload.size() < items.size()) {
                    XLLog.d(fragment.TAG, "文件数量:" + toDowmload.size() + "/" + items.size());
                } else {
                    XLLog.d(fragment.TAG, "全部文件数量:" + toDowmload.size());
                }
                XLDownloadManager.getInstance().addFiles(toDowmload);

                // 添加下载任务后离开编辑模式。
                fragment.leaveSelectMode();
            }
        }
    }
}
