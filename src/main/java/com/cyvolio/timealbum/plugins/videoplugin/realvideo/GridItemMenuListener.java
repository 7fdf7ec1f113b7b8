/*
 * Acts on the entry chosen in the long-press menu built by GridItemLongClickListener, resolving
 * each label through the view's context. The cache entry queues the file for sync. The delete
 * entry opens the view's delete dialog after a login check. The open-with entry either offers an
 * app chooser or warns about a remote device, and the local-file entry opens a directory browser
 * at the file's folder. The dialog's extra supplies the file for each action.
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

class GridItemMenuListener implements TextListDialog.OnItemClickListener {
   final GridItemLongClickListener owner;

   GridItemMenuListener(GridItemLongClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onItemClick(TextListDialog dialog, String label, Object extra) {
      // Dismissing first closes the menu for every entry, including those that lead to no action.
      dialog.dismiss();
      // the private / public entries need no handling here
      if(!label.equals(this.owner.view.context.getString(R.string.set_private))) {
         if(!label.equals(this.owner.view.context.getString(R.string.set_public))) {
            // A label matches only if the menu was built from the same string resources, since
            // each is re-read from the context here.
            if(label.equals(this.owner.view.context.getString(R.string.video_edit_dialog_cache))) {
               List<XLFile> files = new ArrayList<>();
               // The extra is cast to XLFile here, to XLFile for delete and local file, and to
               // XLVideo for open-with; an extra of another type makes the cast throw.
               files.add((XLFile)extra);
               // The statistic event is recorded only when the sync manager accepts the list.
               if(FileSyncManager.getInstance().addFiles(files)) {
                  StatHelperConst.buffer_statistic_6.onEvent();
               }
            } else if(label.equals(this.owner.view.context.getString(R.string.delete))) {
               // A logged-out user gets a fixed short toast instead of the delete dialog.
               if(!LoginHelper.getInstance().getUserInfo().isLoggedOut()) {
                  this.owner.view.showDeleteDialog((XLFile)extra);
               } else {
                  Toast.makeText(this.owner.view.context, "你尚未登录，不能进行该操作", Toast.LENGTH_SHORT).show();
               }
            } else if(label.equals(this.owner.view.context.getString(R.string.video_edit_dialog_select))) {
               XLDevice device = XZBDeviceManager.getInstance().getCurrentDevice();
               // A missing current device, or one that is local only, lets the first download path
               // (index 0) open in a chosen app; otherwise only a warning dialog appears.
               if(device == null || device.isLocalOnly()) {
                  OperateResourceUtil.selectAppToOpen(this.owner.view.context, ((XLVideo)extra).getDownloadPath(0), OperateResourceUtil.OpenResourceSource.movies);
               } else {
                  DialogUtil.showRemoteVideoWarning((Context)this.owner.view.context);
               }
            } else if(label.equals(this.owner.view.context.getString(R.string.local_file))) {
               // The browser gets the parent folder path, that folder's name and the file name,
               // all derived from the one file path.
               String parentPath = FileUtil.getParentPath(((XLFile)extra).getFilePath());
               String parentName = FileUtil.getFileName(parentPath);
               String fileName = FileUtil.getFileName(((XLFile)extra).getFilePath());
               this.owner.view.context.startActivity(MineQueryDirActivity.createIntent(this.owner.view.context, parentPath, parentName, fileName, false, false, null));
            }

         }
      }
   }
}
