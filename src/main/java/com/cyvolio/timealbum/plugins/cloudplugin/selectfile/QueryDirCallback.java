/*
 * Handles the reply to a directory query sent by SelectRemoteDirActivity.queryDir. On code 0 it
 * replaces the activity's entries with the folder's children, sorts them, applies the depth change
 * given at construction and updates the title and path views. On code 1 it either asks the device
 * to create the folder, continuing in FolderCreatedCallback, or falls back to the disk list. Any
 * other code only shows a failure toast.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.selectfile;

import android.text.TextUtils;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.devicemanager.dev.net.request.DevCreateFolderRequest;
import com.cyvolio.timealbum.net.NetRequestManager;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.DirEntryComparator;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.Collections;

class QueryDirCallback extends DeviceCallback {

    final SelectRemoteDirActivity activity;
    /**
     * dirPath is the path that was requested. depth is the amount added to the activity's depth
     * once the query succeeds: 1 going down, -1 going up, 0 for a re-query.
     */
    final String dirPath;
    final int depth;
    
    QueryDirCallback(SelectRemoteDirActivity a, String path, int dg) {
        activity = a;
        dirPath = path;
        depth = dg;
    }
    
    @Override
    public boolean onQueryDir(int code, String dirPath, int totalRecords, XLDirChildren children) {
        // The progress dialog shown by queryDir is hidden first, whatever the result.
        activity.baseActivity.hideDialog();
        if (code == 0) {
            activity.entries.clear();
            for (XLDirChildren.DirTreeNode node : children.getChildrenList()) {
                // Folders become type 12 and files type 13, the types that DirListAdapter and
                // DirItemClickListener branch on.
                int type = node.isDir() ? 12 : 13;
                long modifyDate = node.getTime();
                // 秒级时间戳转换为毫秒
                if (modifyDate < 10000000000L) {
                    modifyDate = modifyDate * 1000;
                }
                String name = RemoteFilePathUtil.getInstance().getDisplayName(node.getUTF8Name());
                // The child path is built from the requested path field, not from the dirPath
                // parameter that shadows it, plus the raw name; only the shown name goes through
                // getDisplayName.
                RemoteFileItem item = new RemoteFileItem(type, name, this.dirPath + "/" + node.getName(), modifyDate, node.getSize());
                activity.entries.add(item);
            }
            Collections.sort(activity.entries, new DirEntryComparator());
            activity.adapter.notifyDataSetChanged();
            // Depth and currentDir change only here, after a successful reply, so a failed query
            // leaves the previous location in place.
            activity.depth = activity.depth + depth;
            activity.currentDir = this.dirPath;
            // Directly under a partition, the partition name taken from the tapped entry is shown
            // instead of a name derived from the path.
            if (activity.depth == 1 && !TextUtils.isEmpty(activity.selectedDirName)) {
                activity.titleView.setText(activity.selectedDirName);
                activity.dirPathView.setText(activity.selectedDirName);
            } else {
                activity.titleView.setText(RemoteFilePathUtil.getInstance().getDisplayName(activity.currentDir));
                activity.dirPathView.setText(RemoteFilePathUtil.getInstance().toLocalPath(activity.currentDir, activity.device.getSerialNumber()));
            }
        } else if (code == 1) {
            // Only paths ending in doc, photo or movie are created on the device; any other
            // missing path sends the user back to the disk list.
            if (this.dirPath.endsWith("doc") || this.dirPath.endsWith("photo") || this.dirPath.endsWith("movie")) {
                DevCreateFolderRequest folderRequest = new DevCreateFolderRequest(activity.device, this.dirPath, new FolderCreatedCallback(this), 0);
                NetRequestManager.getInstance().getRequestQueue().add(folderRequest);
                activity.baseActivity.showDialog(activity.getString(R.string.cloud_querying_dir), true);
            } else {
                activity.depth = 0;
                activity.currentDir = null;
                activity.loadRoot();
            }
        } else {
            ToastUtil.getInstance().show(activity.getString(R.string.cloud_query_dir_fail));
        }
        return true;
    }
}
