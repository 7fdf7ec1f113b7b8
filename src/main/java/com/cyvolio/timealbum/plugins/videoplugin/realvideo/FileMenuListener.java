/*
 * Acts on the entry chosen in the video file action menu opened from the fragment. It matches the
 * chosen label against localized strings and dispatches on it. The cache entry queues the file for
 * sync. The delete entry asks the fragment for confirmation after a login check. The open-with
 * entry offers the file to an app chooser or warns about a remote device, and the local-file entry
 * opens a directory browser at the file's folder. The dialog's extra carries the file each action
 * works on.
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

class FileMenuListener implements TextListDialog.OnItemClickListener {
   final VideoItemLongClickListener owner;

   FileMenuListener(VideoItemLongClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onItemClick(TextListDialog dialog, String label, Object extra) {
      // The menu is dismissed first, so it closes whichever entry was picked, including the ones
      // that trigger nothing.
      dialog.dismiss();
      // the private / public entries need no handling here
      if(!label.equals(this.owner.fragment.activity.getString(R.string.set_private))) {
         if(!label.equals(this.owner.fragment.activity.getString(R.string.set_public))) {
            // Labels are compared with strings re-read from the activity's resources, so the menu
            // must build its entries from the same resources for any branch to match.
            if(label.equals(this.owner.fragment.activity.getString(R.string.video_edit_dialog_cache))) {
               List<XLFile> files = new ArrayList<>();
               // The extra must be an XLFile for the cache, delete and local-file entries, and an
               // XLVideo for the open-with entry; otherwise the cast throws.
               files.add((XLFile)extra);
               // The statistic event fires only when the sync manager accepts the list; a false
               // return is silent.
               if(FileSyncManager.getInstance().addFiles(files)) {
                  StatHelperConst.buffer_statistic_6.onEvent();
               }
            } else if(label.equals(this.owner.fragment.activity.getString(R.string.delete))) {
               // Deletion requires login; a logged-out user gets a fixed short toast and no
               // confirmation dialog.
               if(!LoginHelper.getInstance().getUserInfo().isLoggedOut()) {
                  this.owner.fragment.confirmDelete((XLFile)extra);
               } else {
                  Toast.makeText(this.owner.fragment.activity, "你尚未登录，不能进行该操作", Toast.LENGTH_SHORT).show();
               }
            } else if(label.equals(this.owner.fragment.activity.getString(R.string.video_edit_dialog_select))) {
               XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
               // With no current device, or one that is local only, the file's first download path
               // (index 0) goes to an app chooser; a remote device only gets a warning dialog.
               if(device == null || device.isLocalOnly()) {
                  OperateResourceUtil.selectAppToOpen(this.owner.fragment.activity, ((XLVideo)extra).getDownloadPath(0), OperateResourceUtil.OpenResourceSource.movies);
               } else {
                  DialogUtil.showRemoteVideoWarning((Context)this.owner.fragment.activity);
               }
            } else if(label.equals(this.owner.fragment.activity.getString(R.string.local_file))) {
               // The directory browser receives the folder path, the folder's name and the file's
               // own name, each derived with FileUtil from the same file path.
               String parentPath = FileUtil.getParentPath(((XLFile)extra).getFilePath());
               String parentName = FileUtil.getFileName(parentPath);
               String fileName = FileUtil.getFileName(((XLFile)extra).getFilePath());
               this.owner.fragment.activity.startActivity(MineQueryDirActivity.createIntent(this.owner.fragment.activity, parentPath, parentName, fileName, false, false, null));
            }

         }
      }
   }
}
