/*
 * Receives the device's reply to a directory listing. The refresh indicator and waiting dialog are
 * cleared first, on success and failure alike. On errId 0 each child node becomes a RemoteFileItem
 * (type 12 for directories, 13 otherwise) with its full path under currentPath. The list is sorted
 * with the fragment's comparator, replaces fileItems and is redrawn. On failure a toast is shown
 * and the previous list stays.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.disk.filemanager;

import com.cyvolio.moviebar.R;
import com.cyvolio.timealbum.devicemanager.dev.DeviceCallback;
import com.cyvolio.timealbum.devicemanager.dev.net.entities.xl_file.XLDirChildren;
import com.cyvolio.timealbum.plugins.cloudplugin.selectfile.util.RemoteFileItem;
import com.cyvolio.timealbum.plugins.cloudplugin.utils.RemoteFilePathUtil;
import com.cyvolio.timealbum.tools.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class QueryDirCallback extends DeviceCallback {
    
    final FileManagerFragment fragment;

    QueryDirCallback(FileManagerFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    public boolean onQueryDir(int errId, String rtnMsg, int errNo, XLDirChildren fileChildren) {
        this.fragment.listView.onRefreshComplete();
        this.fragment.activity.hideDialog();
        if (errId == 0) {
            List<RemoteFileItem> files = new ArrayList<>();
            for (XLDirChildren.DirTreeNode node : fileChildren.getChildrenList()) {
                int type = 13;
                if (node.isDir()) {
                    type = 12;
                }
                long time = node.getTime();
                // Timestamps given in seconds are converted to milliseconds
                if (time < 10000000000L) {
                    // For example 1500000000 becomes 1500000000000. Values of 10000000000 or more
                    // are taken as milliseconds already and kept.
                    time *= 1000;
                }
                String name = RemoteFilePathUtil.getInstance().getDisplayName(node.getUTF8Name());
                // The displayed name goes through RemoteFilePathUtil, but the path is built from
                // the raw UTF-8 name, so later device requests use the name as stored on the
                // device.
                files.add(new RemoteFileItem(type, name, this.fragment.currentPath + "/" + node.getUTF8Name(), time, node.getSize()));
            }
            // Sorting happens before the list is assigned, so the adapter never draws an unsorted
            // list.
            Collections.sort(files, this.fragment.dirEntryComparator);
            this.fragment.fileItems = files;
            this.fragment.refreshView();
        } else {
            ToastUtil.getInstance().show(this.fragment.getString(R.string.cloud_query_dir_fail));
        }
        return true;
    }
}
