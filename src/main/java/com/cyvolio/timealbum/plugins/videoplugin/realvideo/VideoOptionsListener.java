/*
 * Acts on the entry chosen in the video options menu, using the dialog's extra as the target file.
 * The menu is closed first, and then the chosen text is compared with localized strings. Toggling
 * privacy and deleting need a logged-in user. Caching queues the file with FileSyncManager. Select
 * opens the video's subfolders only when there is no remote current device. The local-file entry
 * opens a folder browser at the file's parent directory.
 */
package com.cyvolio.timealbum.plugins.videoplugin.realvideo;

import android.content.Context;
import android.widget.Toast;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.XZBDeviceManager;
import com.cyvolio.timealbum.devicemanager.dev.XLDevice;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLFile;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLVideo;
import com.cyvolio.timealbum.download.newimpl.FileSyncManager;
import com.cyvolio.timealbum.tools.DialogUtil;
import com.cyvolio.timealbum.tools.FileUtil;
import com.cyvolio.timealbum.tools.open_res_util.OperateResourceUtil;
import com.cyvolio.timealbum.tools.stat_helper.StatHelperConst;
import com.cyvolio.timealbum.ui.account.LoginHelper;
import com.cyvolio.timealbum.ui.dialog.TextListDialog;
import com.cyvolio.timealbum.ui.mine.dir_manager.MineQueryDirActivity;

import java.util.ArrayList;
import java.util.List;

class VideoOptionsListener implements TextListDialog.OnItemClickListener{
    /**
     * Gives access to the activity through the long-click listener that built this menu.
     */
    private final VideoLongClickListener owner;

    VideoOptionsListener(VideoLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(TextListDialog dialog, String item, Object extra) {
        dialog.dismiss();
        // Matching is done by displayed text, so any item that equals none of these strings does
        // nothing. Both the private and public labels lead to the same toggle call.
        if (item.equals(owner.activity.getString(R.string.set_private)) || item.equals(owner.activity.getString(R.string.set_public))) {
            // Login is checked at the time of the choice; a user who is not logged in gets a
            // hardcoded toast and nothing else happens.
            if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
                Toast.makeText(owner.activity, "你尚未登录，不能进行该操作", Toast.LENGTH_SHORT).show();
            } else {
                owner.activity.togglePrivate((XLFile) extra);
            }
        } else if (item.equals(owner.activity.getString(R.string.video_edit_dialog_cache))) {
            // FileSyncManager takes a list, so the single file is wrapped; the statistic event is
            // recorded only when addFiles reports success.
            List<XLFile> files = new ArrayList<>();
            files.add((XLFile) extra);
            boolean success = FileSyncManager.getInstance().addFiles(files);
            if (success) {
                StatHelperConst.buffer_statistic_7.onEvent();
            }
        } else if (item.equals(owner.activity.getString(R.string.delete))) {
            // Delete uses the same login gate and then hands the file to the activity's
            // showDeleteDialog.
            if (LoginHelper.getInstance().getUserInfo().isNotLoggedIn()) {
                Toast.makeText(owner.activity, "你尚未登录，不能进行该操作", Toast.LENGTH_SHORT).show();
            } else {
                owner.activity.showDeleteDialog((XLFile) extra);
            }
        } else if (item.equals(owner.activity.getString(R.string.video_edit_dialog_select))) {
            // A current device that is not local-only gets a warning instead. A null device or a
            // local-only one opens the video's first download path with its subfolders, which
            // requires extra to be an XLVideo.
            XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
            if (device != null && !device.isLocalOnly())
                DialogUtil.showRemoteVideoWarning((Context) owner.activity);
            else
                OperateResourceUtil.openResourceWithSubDirs(owner.activity, ((XLVideo) extra).getDownloadPath(0), OperateResourceUtil.OpenResourceSource.movie_sub_dirs);
        } else if (item.equals(owner.activity.getString(R.string.local_file))) {
            // The parent directory, that directory's own name and the file's name are all derived
            // from the same file path and passed to MineQueryDirActivity.
            String fileDir = FileUtil.getParentPath(((XLFile)extra).getFilePath());
            String dirName = FileUtil.getFileName(fileDir);
            String fileName = FileUtil.getFileName(((XLFile)extra).getFilePath());
            owner.activity.startActivity(MineQueryDirActivity.createIntent(
                    owner.activity, fileDir, dirName, fileName, false, false, null));
        }
    }

}
